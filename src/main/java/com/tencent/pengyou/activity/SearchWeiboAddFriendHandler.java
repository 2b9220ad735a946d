/*
 * Handles the result of a friend request from SearchWeiboActivity. Once the activity is destroyed,
 * only success still shows a toast, and the views are left alone. Otherwise the message dialog is
 * closed and the code picks a timeout toast, a failure toast or a status text stored for the
 * current item.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class SearchWeiboAddFriendHandler extends Handler {
    private SearchWeiboActivity searchWeiboActivity;

    SearchWeiboAddFriendHandler(SearchWeiboActivity activity) {
        this.searchWeiboActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.searchWeiboActivity.isDestroy) {
            if (1 == message.what) {
                this.searchWeiboActivity.toast("已发出好友申请");
            }
            return;
        }
        this.searchWeiboActivity.closeMsgDialog();
        switch (message.what) {
            case -101:
                // The timeout toast appends message.obj to the timeout string.
                this.searchWeiboActivity.appEntity.showToast(this.searchWeiboActivity.getString(R.string.timeout) + message.obj);
                return;
            case -100:
                // A failure without a message object shows nothing beyond closing the dialog.
                if (message.obj != null) {
                    this.searchWeiboActivity.appEntity.showToast("操作失败:" + message.obj);
                    // Only this exact server text stores a status for the item. The map entry is
                    // keyed by mItem.hash, and notifyDataSetChanged redraws the list with it.
                    if (message.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
                        this.searchWeiboActivity.mMap.put(this.searchWeiboActivity.mItem.hash, "对方设置不能被加为好友");
                        this.searchWeiboActivity.mWeiboAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                this.searchWeiboActivity.appEntity.showToast("已发出好友申请");
                // mItem must still be the item the request was sent for, since its hash is the key
                // that receives the sent status.
                this.searchWeiboActivity.mMap.put(this.searchWeiboActivity.mItem.hash, "已发送申请");
                this.searchWeiboActivity.mWeiboAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
