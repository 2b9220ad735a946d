/*
 * On every focus change, whether gained or lost, all text in the password field is selected.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class LoginPasswordFocusListener implements View.OnFocusChangeListener {

    private LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.activity.mPswEdit.selectAll();
    }
}
