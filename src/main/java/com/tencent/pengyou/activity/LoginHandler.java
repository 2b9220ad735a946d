/*
 * Handles login replies for LoginActivity, created with an account string. While the activity is
 * alive, each reply re-enables the login button and dismisses dialog 1, except for codes 1000 and
 * 2002. The code then picks the action: success switches the account and loads the profile, and
 * the other codes show toasts, an account error dialog or the verify code prompt.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.VerifyCodeInfo;

final class LoginHandler extends Handler {
    private String account;
    private LoginActivity activity;

    LoginHandler(LoginActivity loginActivity, String str) {
        super();
        this.activity = loginActivity;
        this.account = str;
    }

    @Override
    public final void handleMessage(Message message) {
        String str = null;
        if (!this.activity.isDestroy) {
            // Dialog 1 stays open for 1000 and 2002, the two codes that lead on to further steps.
            if (!(message.what == 2002 || message.what == 1000)) {
                this.activity.dismissDialog(1);
            }
            this.activity.btnLogin.setEnabled(true);
            switch (message.what) {
                case 1000:
                    String replyText = (String) message.obj;
                    this.activity.setAutoLogin(true);
                    // setPref is skipped when the reply names the same account that was entered.
                    if (!TextUtils.equals(this.account, replyText)) {
                        AppSessionManager.getInstance().setPref(this.account, replyText);
                    }
                    AppSessionManager.getInstance().switchAccount(replyText);
                    // A cached profile message is handled at once by handlerPrifile, with no
                    // request. Otherwise getProfileInfo fetches the profile with handlerPrifile as
                    // its reply target, and isRefreshProfile is set.
                    Message profileMessage = AppSessionManager.getInstance().getSendManager().readCachedProfileInfo(str);
                    if (profileMessage != null) {
                        this.activity.handlerPrifile.handleMessage(profileMessage);
                        return;
                    }
                    AppSessionManager.getInstance().getSendManager().getProfileInfo(str, this.activity.handlerPrifile);
                    this.activity.isRefreshProfile = true;
                    return;
                case 1001:
                    replyText = (String) message.obj;
                    // error code 33 with a server message gets its own dialog
                    if (message.arg1 != 33 || TextUtils.isEmpty(replyText)) {
                        // An empty server text falls back to login_net_err, and arg1 is always
                        // appended in brackets; for example, code 5 with no text shows the net
                        // error text followed by [5].
                        if (TextUtils.isEmpty(replyText)) {
                            str = this.activity.getString(R.string.login_net_err);
                        } else {
                            str = replyText;
                        }
                        this.activity.toast(str + "[" + message.arg1 + "]");
                        return;
                    }
                    this.activity.showAccountErrorDialog(replyText);
                    return;
                case 1002:
                    this.activity.toast(R.string.login_timeout_err);
                    return;
                case 2001:
                    this.activity.toast(R.string.no_login);
                    return;
                case 2002:
                    AppSessionManager.getInstance().showVerifyCode((VerifyCodeInfo) message.obj);
                    return;
                case 2005:
                    // A wrong password also clears the password field and gives it focus for
                    // another try.
                    this.activity.toast(R.string.login_pwd_err);
                    this.activity.mPswEdit.setText("");
                    this.activity.mPswEdit.requestFocus();
                    return;
                case 2008:
                    this.activity.toast(R.string.gray_fail);
                    return;
                // Any code without its own case gets the generic network error toast.
                default:
                    this.activity.toast(R.string.login_net_err);
                    return;
            }
        }
    }
}
