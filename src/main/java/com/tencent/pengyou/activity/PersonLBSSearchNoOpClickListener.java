/*
 * A dialog click listener that does nothing, for a button whose press needs no action beyond the
 * dialog's own handling.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonLBSSearchNoOpClickListener implements DialogInterface.OnClickListener {
    private PersonLBSSearchActivity activity;

    PersonLBSSearchNoOpClickListener(PersonLBSSearchActivity paramPersonLBSSearchActivity) {
        this.activity = paramPersonLBSSearchActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
