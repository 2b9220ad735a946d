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
     * The login handler sits under SYNC_CALLBACK_KEY and is removed on the first result, so later
     * results find null and are dropped.
     */
    @Override
    public void onActionResult(FromServiceMsg data) {
        Handler handler = manager.pendingHandlers.remove(MessageManager.SYNC_CALLBACK_KEY);
        if (handler != null)
            manager.requestReceiver.onLoginResult(data, handler);
    }

}
