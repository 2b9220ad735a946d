/*
 * Dialog click callback that finishes the owning AlbumActivity whatever button was pressed, since
 * the button index is ignored.
 */
package com.tencent.tule.activity;

import android.content.DialogInterface;

final class FinishAlbumDialogListener implements DialogInterface.OnClickListener {
    // fields
    private AlbumActivity activity;

    // constructors
    FinishAlbumDialogListener(AlbumActivity albumactivity) {
        this.activity = albumactivity;
    }

    // public methods
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
