package com.tencent.qphone.base.util;

import com.tencent.qphone.base.FromServiceMsgFilter;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;

/**
 * Filter that takes the replies needing the user's attention away from the request's listener:
 * verify-code challenges (login or business), login failures and wrong passwords, and requests
 * made while not logged in. Each goes to its own callback; everything else passes.
 */
public abstract class MsgCodeFilterController implements FromServiceMsgFilter {

    public abstract void onLoginRecvVerifyCode(FromServiceMsg data, IBaseActionListener requestLis);

    public abstract void onLoginFailed(FromServiceMsg data, IBaseActionListener requestLis);

    public abstract void onLoginPassError(FromServiceMsg data, IBaseActionListener requestLis);

    public abstract void onRecvVerifyCode(FromServiceMsg data, IBaseActionListener requestLis);

    public abstract void onNoLogin(FromServiceMsg data, IBaseActionListener requestLis);

    /**
     * @return true when the reply was taken by one of the callbacks
     */
    public boolean doFilter(FromServiceMsg data, IBaseActionListener requestLis) {
        if (data == null || data.isSuccess() || data.resultCode != FromServiceMsg.RESULT_FAIL) {
            return false;
        }
        int code = data.getBusinessFailCode();
        boolean login = data.serviceCmd != null && data.serviceCmd.startsWith("login.");
        if (code == AccountManager.CODE_VERIFY_CODE) {
            if (login) {
                onLoginRecvVerifyCode(data, requestLis);
            } else {
                onRecvVerifyCode(data, requestLis);
            }
            return true;
        }
        if (code == AccountManager.CODE_NOT_LOGIN) {
            onNoLogin(data, requestLis);
            return true;
        }
        if (login) {
            if (code == AccountManager.CODE_PASS_ERROR) {
                onLoginPassError(data, requestLis);
            } else {
                onLoginFailed(data, requestLis);
            }
            return true;
        }
        return false;
    }
}
