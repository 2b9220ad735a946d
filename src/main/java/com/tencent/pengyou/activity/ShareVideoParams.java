package com.tencent.pengyou.activity;

final class ShareVideoParams {
    String name;
    int type;
    private ShareVideoDetailActivity activity;

    /**
     * The byte argument is ignored. Only the activity is stored, so name stays null and type stays
     * 0.
     */
    ShareVideoParams(ShareVideoDetailActivity shareVideoDetailActivity) {
        this(shareVideoDetailActivity, (byte) 0);
    }

    private ShareVideoParams(ShareVideoDetailActivity shareVideoDetailActivity, byte b) {
        this.activity = shareVideoDetailActivity;
    }
}
