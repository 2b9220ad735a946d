/*
 * Dialog button listener for the chat screen that only dismisses the dialog it is attached to,
 * whichever button was pressed.
 */
package com.tencent.im;

import android.content.DialogInterface;

/**
 * 取消操作的Listener，点击取消时，退出对话框
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    private ChatWindowActivity activity;

    CancelDialogListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
