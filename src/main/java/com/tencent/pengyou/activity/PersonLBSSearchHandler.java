/*
 * Message handler for PersonLBSSearchActivity's location lookup that reads only the what code of
 * each message. Code 1001 and unlisted codes are handled alike, so a new code needs a case only if
 * it must do more than stop.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Every message first runs stopLocation; messages after destroy are ignored.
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
                    this.activity.stopLocation();
                    break;
                // 1002 also requests LBS info after stopLocation.
                case 1002:
                    this.activity.stopLocation();
                    // getLBSInfo runs after stopLocation, so the request starts only once the
                    // location lookup has been told to stop.
                    this.activity.getLBSInfo();
                    break;
                default:
                    this.activity.stopLocation();
                    break;
            }
        }
    }
}
