/*
 * Holds one circle feed's detail for CircleDetailFeedActivity: title, type, content, summary,
 * replies and paging state. Paging starts at index 0 with a page count of 0 until the fields are
 * filled elsewhere.
 */
package com.tencent.pengyou.activity;

import java.util.ArrayList;

final class CircleDetailFeedData {
    String title;
    int feedType;
    int replyCount;
    String content;
    String summary;
    ArrayList replies;
    int pageCount;
    int pageIndex;
    int status;
    private CircleDetailFeedActivity activity;

    CircleDetailFeedData(CircleDetailFeedActivity paramCircleDetailFeedActivity) {
        this.activity = paramCircleDetailFeedActivity;
        this.pageIndex = 0;
        this.pageCount = 0;
    }
}
