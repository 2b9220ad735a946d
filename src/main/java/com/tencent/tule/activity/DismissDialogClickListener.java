/*
 * Dialog button listener that dismisses the dialog and does nothing else, whichever button was
 * pressed.
 */
package com.tencent.tule.activity;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    private CompoundPhotoActivity activity;

    DismissDialogClickListener(CompoundPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

}
