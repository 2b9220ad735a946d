/*
 * Handles the server reply to a friend action on the activity's current item, mItem. On success it
 * records the new status in mMap under the item's hash, updates the item and
 * FriendRelationManager, and redraws the list. A failure shows its reason. Once the activity is
 * destroyed, only a success toast is shown and no state is touched. The code relies on mItem still
 * being the item the request was sent for.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.FriendRelationManager;

final class AddFriendResultHandler extends Handler {
    private NewUserAddFriendQQActivity activity;

    AddFriendResultHandler(NewUserAddFriendQQActivity paramNewUserAddFriendQQActivity) {
        this.activity = paramNewUserAddFriendQQActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.activity.isDestroy) {
            if (1 == paramMessage.what) {
                this.activity.toast("\u5DF2\u540C\u610F\u597D\u53CB\u7533\u8BF7");
            }
            return;
        }
        this.activity.closeMsgDialog();
        switch (paramMessage.what) {
            case -101:
                // A timeout (-101) and a failure (-100) both show the reply text after a fixed
                // failure prefix.
                this.activity.appEntity.showToast("操作失败:" + paramMessage.obj);
                break;
            case -100:
                if (paramMessage.obj != null) {
                    this.activity.appEntity.showToast("操作失败:" + paramMessage.obj);
                    // Only this exact privacy-setting reply changes the row; any other failure
                    // text leaves mMap as it was.
                    if (paramMessage.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
                        this.activity.mMap.put(this.activity.mItem.hash, "对方设置不能被加为好友");
                        this.activity.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                this.activity.appEntity.showToast("已同意好友申请");
                // mMap and the item fields are set before notifyDataSetChanged, so the redrawn row
                // already shows the added state.
                this.activity.mMap.put(this.activity.mItem.hash, "已添加");
                this.activity.mItem.friend = true;
                this.activity.mItem.invitestate = 0;
                FriendRelationManager.getInstance().setFriend(this.activity.mItem.hash, true);
                this.activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
