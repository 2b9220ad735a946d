package com.tencent.pengyou.activity;

final class ShareVideoParams {
    String hash;
    int shareId;
    private ShareVideoDetailActivity activity;

    /**
     * The byte argument is ignored. Only the activity is stored, so hash stays null and shareId
     * stays 0.
     */
    ShareVideoParams(ShareVideoDetailActivity shareVideoDetailActivity) {
        this(shareVideoDetailActivity, (byte) 0);
    }

    private ShareVideoParams(ShareVideoDetailActivity shareVideoDetailActivity, byte b) {
        this.activity = shareVideoDetailActivity;
    }
}
