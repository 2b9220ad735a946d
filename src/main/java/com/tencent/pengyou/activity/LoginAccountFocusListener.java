/*
 * When the account field gains focus, all of its text is selected, so typing replaces the old
 * account.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class LoginAccountFocusListener implements View.OnFocusChangeListener {

    private LoginActivity activity;

    LoginAccountFocusListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.mAccountEdit.selectAll();
        }
    }
}
