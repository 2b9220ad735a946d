/*
 * Acts as a ResultCallback tied to SettingsActivity. Its onResult takes no action on either the
 * success flag or the message.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.ResultCallback;

final class SettingsOperationCallback implements ResultCallback {
    SettingsOperationCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String msg) {

    }

    private SettingsActivity activity;
}
