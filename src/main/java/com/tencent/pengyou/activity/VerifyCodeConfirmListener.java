/*
 * Closes the verification code screen with result -1, which is Activity.RESULT_OK. It then asks
 * the session's send manager to cancel the code request for this screen's info.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.manager.AppSessionManager;

final class VerifyCodeConfirmListener implements View.OnClickListener {

    VerifyCodeConfirmListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.setResult(-1);
        this.activity.finish();
        AppSessionManager.getInstance().getSendManager().cancelVerifyCode(this.activity.info);
    }

    private VerifyCodeActivity activity;
}
