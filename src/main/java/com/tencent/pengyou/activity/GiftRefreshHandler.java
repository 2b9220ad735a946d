/*
 * Handles a GiftSendActivity refresh result. Code 1 passes the whole message to decode, -100 and
 * -101 toast a failure or a timeout, and other codes are ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

/**
 * 刷新选项的Handler
 */
final class GiftRefreshHandler extends Handler {

    private GiftSendActivity activity;
    
    GiftRefreshHandler(GiftSendActivity activity) {
        this.activity = activity;
    }
    
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.decode(msg);
                break;
            case -100:
                activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String) msg.obj);
                break;
            case -101:
                activity.toast(R.string.toast_refresh_timeout);
                break;

            default:
                break;
        }
        
        // Runs for every code, including 1 and unknown ones, but never once the activity is
        // destroyed.
        activity.closeMsgDialog();
    }
}
