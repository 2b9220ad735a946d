/*
 * Dialog button handler that only dismisses the dialog it was clicked in, so
 * PublishBlogNewActivity stays open with its content.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishBlogNewDismissListener implements DialogInterface.OnClickListener {
    private PublishBlogNewActivity activity;

    PublishBlogNewDismissListener(final PublishBlogNewActivity publishBlogNewActivity) {
        this.activity = publishBlogNewActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
