/*
 * Dialog button listener for the member screen. It closes the dialog, shows a wait message, and
 * asks the group manager to block friendHash; the result is delivered to handlerShield.
 */
package com.tencent.im;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.AppSessionManager;

/**
 * 消息屏蔽Dialog对话框的点击监听器
 */
final class MemberShieldListener implements DialogInterface.OnClickListener {
    private IMChatMemberActivity activity;

    MemberShieldListener(IMChatMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final String pleaseWait = "正在屏蔽对方消息";
        activity.showMsgDialog(pleaseWait);
        AppSessionManager.getInstance().getGroupManager().shieldFriend(activity.friendHash, activity.handlerShield);
    }
}
