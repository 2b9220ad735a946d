/*
 * Dialog button handler that dismisses the dialog and then finishes PublishBlogNewActivity, so the
 * dialog is closed before its activity goes away.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishBlogNewExitListener implements DialogInterface.OnClickListener {
    private PublishBlogNewActivity activity;

    PublishBlogNewExitListener(final PublishBlogNewActivity publishBlogNewActivity) {
        this.activity = publishBlogNewActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
