/*
 * Dialog button callback bound to the CompoundButtonClickListener passed to its constructor, which
 * it keeps as its owner field.
 */
package com.tencent.tule.activity;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    private CompoundButtonClickListener owner;

    DialogClickListener(CompoundButtonClickListener clearPhotosDialog) {
        this.owner = clearPhotosDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
