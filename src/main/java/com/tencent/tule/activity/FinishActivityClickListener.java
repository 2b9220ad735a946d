/*
 * Dialog button listener that dismisses the dialog and then finishes the CompoundPhotoActivity it
 * was built with, whichever button was pressed.
 */
package com.tencent.tule.activity;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    private CompoundPhotoActivity activity;

    FinishActivityClickListener(CompoundPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
        activity.finish();
    }

}
