/*
 * Auth-prompt button handler for WebActivity. It clears isQauthRequired before calling loadData,
 * so the reload sees the flag as false.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class WebAuthDialogListener implements DialogInterface.OnClickListener {
    private WebActivity activity;

    WebAuthDialogListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.isQauthRequired = false;
        this.activity.loadData();
    }
}
