/*
 * Cancel action for a dialog. It dismisses the activity's alertDialog, reached through the holder,
 * only when that dialog exists and is still showing, and changes no other state.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ChirpDialogCancelListener implements DialogInterface.OnClickListener {
    private ChirpListItemLongClickListener holder;

    ChirpDialogCancelListener(final ChirpListItemLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.holder.activity.alertDialog != null && this.holder.activity.alertDialog.isShowing()) {
            this.holder.activity.alertDialog.dismiss();
        }
    }
}
