/*
 * Deletes the currently selected picture-wall entry on the owning guide profile activity whenever
 * the dialog is clicked, whichever button index is passed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class DeletePicWallClickListener implements DialogInterface.OnClickListener {
    private NewUserGuideProfileActivity activity;

    DeletePicWallClickListener(NewUserGuideProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.deletePicWallCurrent();
    }
}
