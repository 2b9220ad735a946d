/*
 * The dialog and button index are ignored, so any click routed here triggers the deletion on
 * PersonLBSSearchActivity.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * Delete button of the delete-location dialog; it runs deleteUserLbs.
 */
final class PersonLBSSearchRetryClickListener implements DialogInterface.OnClickListener {
    private PersonLBSSearchActivity activity;

    PersonLBSSearchRetryClickListener(PersonLBSSearchActivity paramPersonLBSSearchActivity) {
        this.activity = paramPersonLBSSearchActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.deleteUserLbs();
    }
}
