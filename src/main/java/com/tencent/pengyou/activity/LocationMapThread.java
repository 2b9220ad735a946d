/*
 * Background thread that downloads a map image for the mood's location into activity.bitmap. It
 * then sends code 1001 to activity.handler; MoodLoadHandler's 1001 case reads that bitmap.
 */
package com.tencent.pengyou.activity;

import com.tencent.util.CommonUtils;

final class LocationMapThread extends Thread {
    private MoodDetailActivity activity;

    LocationMapThread(MoodDetailActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        String url = CommonUtils.buildSosoMapUrl(activity.uiShowInfo.lbsPointY, activity.uiShowInfo.lbsPointX);
        activity.bitmap = CommonUtils.downloadBitmap(url);
        // The message is sent even when the download gives null, so the UI can show its fallback
        // image.
        activity.handler.sendEmptyMessage(1001);
    }
}
