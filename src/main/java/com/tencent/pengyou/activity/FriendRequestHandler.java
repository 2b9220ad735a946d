/*
 * Receives the outcome of a friend request made from the person page and applies it on the main
 * thread. Code 1 shows a sent toast, sets mAddFriendState to 1, refreshes the user info and
 * broadcasts the add-friend action with the user hash and state 1. Code -100 toasts the server
 * text when there is one, and -101 always toasts it. Other codes only close the request dialog.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class FriendRequestHandler extends Handler {
    private PersonPageNewActivity activity;

    FriendRequestHandler(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // After destroy, a success still shows the toast and refreshes the user info. The
        // dialog, state change and broadcast are skipped.
        if (activity.isDestroy) {
            if (1 == msg.what) {
                activity.toast("已发出好友申请");
                activity.updateUserinfo();
            }
            return;
        }
        // The request dialog is dismissed before the switch, so it closes for every result code,
        // including codes no case handles.
        activity.friendRequestDialog.dismiss();
        switch (msg.what) {
            case 1:
                activity.toast("已发出好友申请");
                activity.mAddFriendState = 1;
                activity.updateUserinfo();

                {
                    Intent intent = new Intent("pengyou.intent.personpage.add.friend");
                    intent.putExtra("hash", activity.mUserHash);
                    intent.putExtra("addfriendstate", 1);
                    activity.sendBroadcast(intent);
                }
                break;
            case -100:
                if (msg.obj != null) {
                    activity.toast("添加失败:" + msg.obj);
                    // Only this exact server text hides the add-friend control; any other -100
                    // message just shows the toast.
                    if (msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
                        activity.showAddFriend(false);
                    }
                }
                break;
            case -101:
                activity.toast("操作失败:" + msg.obj);
                break;
        }
    }
}
