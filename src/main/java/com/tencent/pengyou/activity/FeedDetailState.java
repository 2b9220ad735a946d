/*
 * Holds the title and content of a feed detail, both starting empty, and an expanded flag that
 * starts true.
 */
package com.tencent.pengyou.activity;

public final class FeedDetailState {
    
    String title;
    String content;
    boolean expanded;

    protected FeedDetailState(CircleDetailFeedActivity activity) {
        this.activity = activity;
        title = "";
        content = "";
        expanded=true;
    }
    
    private CircleDetailFeedActivity activity;
}
