/*
 * Dialog button listener on the chat screen. It closes the dialog, shows a wait message, and asks
 * the group manager to block friendHash; the outcome is delivered to handlerShield.
 */
package com.tencent.im;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.AppSessionManager;

/**
 * 弹出屏蔽对话框的按钮监听器
 */
final class ShieldDialogClickListener implements DialogInterface.OnClickListener {
    private ChatWindowActivity activity;

    ShieldDialogClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final String pleaseWait = "正在屏蔽对方消息";
        activity.showMsgDialog(pleaseWait);
        AppSessionManager.getInstance().getGroupManager().shieldFriend(activity.friendHash, activity.handlerShield);
    }
}
