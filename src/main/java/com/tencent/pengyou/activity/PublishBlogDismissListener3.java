package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog. The stored activity is never used here.
 */
final class PublishBlogDismissListener3 implements DialogInterface.OnClickListener {
    private PublishBlogNewActivity activity;

    PublishBlogDismissListener3(final PublishBlogNewActivity publishBlogNewActivity) {
        this.activity = publishBlogNewActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
