/*
 * Handles the person page's choice dialog. Picking item 0 opens the picture wall add dialog
 * through showDialog, and every other item does nothing.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonPageDialogListener implements DialogInterface.OnClickListener {

    PersonPageDialogListener(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(which) {
        case 0:
            this.activity.showDialog(PersonPageNewActivity.DLG_PICWALL_ADD);
            return;
        default:
        }
    }

    private PersonPageNewActivity activity;
}
