/*
 * When the login dialog is cancelled, the login button is enabled again so the user can retry.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {

    private LoginActivity activity;

    LoginCancelListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.btnLogin.setEnabled(true);
    }
}
