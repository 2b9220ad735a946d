/*
 * Dialog button listener for the chat screen that dismisses the dialog on any button and changes
 * nothing else.
 */
package com.tencent.im;

import android.content.DialogInterface;

/**
 * 对话框按钮的监听器，监听到点击事件时，取消对话框
 */
final class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    private ChatWindowActivity activity;

    ClearHistoryCancelListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
