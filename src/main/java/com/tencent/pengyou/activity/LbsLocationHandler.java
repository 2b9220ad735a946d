/*
 * Reacts to location outcomes for LBSTabActivity, ignoring every message once the activity is
 * destroyed. Each code stops locating first.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class LbsLocationHandler extends Handler {
    private LBSTabActivity activity;

    LbsLocationHandler(LBSTabActivity paramLBSTabActivity) {
        this.activity = paramLBSTabActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.activity.isDestroy) {
            return;
        }
        switch (paramMessage.what) {
            // Code 1001 is a failure and shows the failure view with no extra arguments.
            case 1001:
                this.activity.stopLocation();
                this.activity.showLbsFail("获取位置信息失败", null, null);
                break;
            case 1002:
                this.activity.stopLocation();
                // mIsGetPOI is set before getLBSInfo runs, so that call already sees the flag as
                // true.
                this.activity.mIsGetPOI = true;
                this.activity.getLBSInfo();
                break;
            default:
                this.activity.stopLocation();
                break;
        }
    }
}
