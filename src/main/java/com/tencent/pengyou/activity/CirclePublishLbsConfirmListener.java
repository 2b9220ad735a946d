/*
 * Dialog confirm handler that records, for the current user, that location use was accepted, and
 * then starts locating.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class CirclePublishLbsConfirmListener implements DialogInterface.OnClickListener {

    private CirclePublishMoodActivity activity;

    CirclePublishLbsConfirmListener(CirclePublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The key is "lbsconfirmed" followed by activity.uin, so each account keeps its own
        // answer.
        activity.mSetting.putBoolean2("lbsconfirmed" + activity.uin, true);
        activity.startLocation();
    }
}
