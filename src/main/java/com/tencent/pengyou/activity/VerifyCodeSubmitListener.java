/*
 * Submits the typed verification code through the session's send manager and closes the screen.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;

final class VerifyCodeSubmitListener implements View.OnClickListener {

    VerifyCodeSubmitListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String code = this.activity.txt_validation.getEditableText().toString();
        // Only an empty field is rejected; it shows a toast and keeps the screen open. The text is
        // not trimmed, so a code of only spaces is still sent.
        if(TextUtils.isEmpty(code)) {
            this.activity.toast(R.string.tip_verifycodecantnull);
        } else {
            this.activity.finish();
            AppSessionManager.getInstance().getSendManager().sendVerifyCode(this.activity.info, code);
        }
    }

    private VerifyCodeActivity activity;
}
