/*
 * Dialog click listener for CirclePhotoPreviewActivity whose onClick is empty, so it adds no
 * action of its own to a button press.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PhotoPreviewDialogListener implements DialogInterface.OnClickListener {
    private CirclePhotoPreviewActivity photoPreviewActivity;

    PhotoPreviewDialogListener(CirclePhotoPreviewActivity activity) {
        this.photoPreviewActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
