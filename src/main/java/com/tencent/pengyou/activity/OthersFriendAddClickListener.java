/*
 * Sends a friend request for the Friend stored in the clicked view's tag, then shows the request
 * dialog.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.Friend;

final class OthersFriendAddClickListener implements View.OnClickListener {
    
    private OthersAllFriendActivity activity;
    
    OthersFriendAddClickListener(OthersAllFriendActivity a) {
        activity = a;
    }
    
    @Override
    public final void onClick(View v) {
        // The tag must be a Friend, and it is stored on the activity because the reply handling
        // reads activity.item.hash back.
        activity.item = (Friend)v.getTag();
        
        activity.sender.addFriend(activity.item.hash, activity.addFriendHandler);
        
        // 显示请求对话框
        activity.showfriendRequestDialog();
    }
}
