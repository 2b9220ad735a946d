/*
 * Receives reply messages for SettingsActivity. Codes 1, -100 and -101 lead to no action. Any
 * other code shows obj's text as a short toast, but only when obj is not null.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SettingsHandler extends Handler {
    SettingsHandler(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String msgInfo = "set handler:" + msg.what + "," + msg.obj;

        switch(msg.what) {
            case 1:
                break;
            case -100:
                break;
            case -101:
                break;
            default:
                if (msg.obj != null) {
                    // The activity itself serves as the context for the toast.
                    Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private SettingsActivity activity;
}
