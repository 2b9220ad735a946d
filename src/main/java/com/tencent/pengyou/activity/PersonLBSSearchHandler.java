package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Every message first runs access$2500; messages after destroy are ignored.
 */
final class PersonLBSSearchHandler extends Handler {
    private PersonLBSSearchActivity activity;

    PersonLBSSearchHandler(PersonLBSSearchActivity paramPersonLBSSearchActivity) {
        this.activity = paramPersonLBSSearchActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (!this.activity.isDestroy) {
            switch (paramMessage.what) {
                case 1001:
                    PersonLBSSearchActivity.access$2500(this.activity);
                    break;
                // 1002 also requests LBS info after access$2500.
                case 1002:
                    PersonLBSSearchActivity.access$2500(this.activity);
                    this.activity.getLBSInfo();
                    break;
                default:
                    PersonLBSSearchActivity.access$2500(this.activity);
                    break;
            }
        }
    }
}
