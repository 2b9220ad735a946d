/*
 * Asks the session's send manager to refresh the verification code for this screen's info, and the
 * screen stays open.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.manager.AppSessionManager;

final class VerifyCodeResendListener implements View.OnClickListener {

    VerifyCodeResendListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppSessionManager.getInstance().getSendManager().refreshVerifyCode(this.activity.info);
    }

    private VerifyCodeActivity activity;
}
