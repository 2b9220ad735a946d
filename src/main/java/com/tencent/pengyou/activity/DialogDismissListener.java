package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * 对话框关闭监听
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * Activity
     */
    private PublishBlogNewActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    DialogDismissListener(PublishBlogNewActivity activity) {
        // The activity is stored but not used when the dialog is closed.
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Only the dialog closes; the activity stays open whichever button is pressed.
        dialog.dismiss();
    }

}
