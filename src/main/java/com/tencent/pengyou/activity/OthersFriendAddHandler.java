/*
 * Handles the reply to a friend request from OthersAllFriendActivity. It dismisses the request
 * dialog and, on success or a privacy refusal, writes a status label into mMap under the friend's
 * hash and refreshes the list.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class OthersFriendAddHandler extends Handler {
    
    private OthersAllFriendActivity activity;
    
    OthersFriendAddHandler(OthersAllFriendActivity a) {
        activity = a;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Once the activity is destroyed, only the success toast is shown, through the activity
        // rather than appEntity, and no view is touched.
        if(activity.isDestroy) {
            if(1 == msg.what) {
                activity.toast("已发出好友申请");
            }
            return;
        }
        
        // 隐藏请求对话框
        activity.friendRequestDialog.dismiss();
        
        switch( msg.what )
        {
            case 1:
                activity.appEntity.showToast("已发出好友申请");
                // This label replaces the friend's entry in mMap, which the adapter then shows
                // after the refresh.
                activity.mMap.put(activity.item.hash, "已发送申请");
                activity.adapter.notifyDataSetChanged();
                break;
            case -100:
                if(null != msg.obj) {
                    activity.appEntity.showToast("操作失败:" + msg.obj);
                }
                if(null != msg.obj) {
                    // Only this exact server text gets its own label; any other failure text is
                    // only toasted.
                    if(msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
                        activity.mMap.put(activity.item.hash, "对方设置不能被加为好友");
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Codes other than 1, -100 and -101 only dismiss the dialog.
            case -101:
                activity.appEntity.showToast("操作失败:" + msg.obj);
                break;
        }
    }
}
