package com.tencent.pengyou.manager;

import android.os.Handler;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

final class LoginResultListener extends BaseActionListener {
    private MessageManager manager;

    LoginResultListener(MessageManager manager) {
        this.manager = manager;
    }

    /**
     * The login handler sits under SYNC_CALLBACK_KEY and is removed on the first result other than
     * a verify-code challenge (2002), which keeps it for the result of the typed code; later results
     * find null and are dropped.
     */
    @Override
    public void onActionResult(FromServiceMsg data) {
        Handler handler = data.getBusinessFailCode() == 2002 ? manager.pendingHandlers.get(MessageManager.SYNC_CALLBACK_KEY)
                : manager.pendingHandlers.remove(MessageManager.SYNC_CALLBACK_KEY);
        if (handler != null)
            manager.requestReceiver.onLoginResult(data, handler);
    }

}
