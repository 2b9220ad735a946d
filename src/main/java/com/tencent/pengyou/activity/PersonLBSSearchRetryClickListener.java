package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * Retry button for the dialog; it runs PersonLBSSearchActivity.access$3100 again.
 */
final class PersonLBSSearchRetryClickListener implements DialogInterface.OnClickListener {
    private PersonLBSSearchActivity activity;

    PersonLBSSearchRetryClickListener(PersonLBSSearchActivity paramPersonLBSSearchActivity) {
        this.activity = paramPersonLBSSearchActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        PersonLBSSearchActivity.access$3100(this.activity);
    }
}
