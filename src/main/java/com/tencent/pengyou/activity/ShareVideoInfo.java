/*
 * Holds the fields for one shared video on the video detail page; url, hint and cover start as
 * empty strings and count as zero, while link, summary and desc start null.
 */
package com.tencent.pengyou.activity;

/**
 * 视频分享信息封装
 *
 */
final class ShareVideoInfo {

    String link;

    String summary;

    String desc;

    String url;

    String hint;

    int count;

    String cover;

    private CircleDetailShareVideoActivity activity;

    /**
     * Create
     *
     * @param activity The activity belongs to
     */
    ShareVideoInfo(CircleDetailShareVideoActivity activity) {
        this.activity = activity;
        url = "";
        hint = "";
        count = 0;
        cover = "";
    }

}
