/*
 * Shows the results of friend requests for NewUserAddFriendQQActivity. After destroy, only success
 * (what 1) is toasted. While the activity is alive, the message dialog is closed first, and then
 * the result code picks the toast and the item's status text.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class NewUserAddFriendHandler extends Handler {
    private NewUserAddFriendQQActivity activity;

    NewUserAddFriendHandler(NewUserAddFriendQQActivity paramNewUserAddFriendQQActivity) {
        this.activity = paramNewUserAddFriendQQActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.activity.isDestroy) {
            if (1 == paramMessage.what) {
                this.activity.toast("已发出好友申请");
            }
        } else {
            this.activity.closeMsgDialog();
            switch (paramMessage.what) {
                case -101:
                    this.activity.appEntity.showToast("操作失败:" + paramMessage.obj);
                    break;
                case -100:
                    if (paramMessage.obj != null) {
                        this.activity.appEntity.showToast("操作失败:" + paramMessage.obj);
                        // Only this exact privacy message marks the item as unable to be added;
                        // other -100 errors just toast.
                        if (paramMessage.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
                            this.activity.mMap.put(Integer.valueOf(this.activity.mItem.hash), "对方设置不能被加为好友");
                            this.activity.adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1:
                    this.activity.appEntity.showToast("已发出好友申请");
                    // Status is stored under the hash of mItem as it stands when the reply
                    // arrives, and the adapter redraws to show it.
                    this.activity.mMap.put(Integer.valueOf(this.activity.mItem.hash), "已发送申请");
                    this.activity.adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
