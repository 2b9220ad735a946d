/*
 * Retry-dialog button that calls WebActivity.loadData again and leaves the auth and download flags
 * as they are.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class WebRetryDialogListener implements DialogInterface.OnClickListener {
    private WebActivity activity;

    WebRetryDialogListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.loadData();
    }
}
