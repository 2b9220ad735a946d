/*
 * Dialog button listener for the member screen that dismisses the dialog on any button and does
 * nothing else.
 */
package com.tencent.im;

import android.content.DialogInterface;

/**
 * 点击时关闭对话框的监听器
 */
final class MemberDismissListener implements DialogInterface.OnClickListener {
    private IMChatMemberActivity activity;

    MemberDismissListener(IMChatMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
