/*
 * Watches the account field. afterTextChanged reads and trims the current text without storing it,
 * and the other two callbacks are empty.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginAccountTextWatcher implements TextWatcher {

    private LoginActivity activity;

    LoginAccountTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.activity.mAccountEdit.getText().toString().trim();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
