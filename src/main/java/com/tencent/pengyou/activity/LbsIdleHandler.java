/*
 * Handler for LBSTabActivity that returns at once if the activity is destroyed, and otherwise
 * takes no action for any message.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class LbsIdleHandler extends Handler {
    private LBSTabActivity activity;

    LbsIdleHandler(LBSTabActivity paramLBSTabActivity) {
        this.activity = paramLBSTabActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.activity.isDestroy) {
            return;
        }
    }
}
