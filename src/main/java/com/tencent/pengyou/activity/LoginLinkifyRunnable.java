/*
 * Makes links in a dialog's standard message TextView respond to taps by giving it
 * LinkMovementMethod. It does nothing when that view is missing or is not a TextView.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

final class LoginLinkifyRunnable implements Runnable {

    private LoginActivity activity;

    private Dialog dialog;

    LoginLinkifyRunnable(LoginActivity loginActivity, Dialog dialog) {
        this.activity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        View messageView = this.dialog.findViewById(android.R.id.message);
        if (messageView != null && (messageView instanceof TextView)) {
            ((TextView) messageView).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
