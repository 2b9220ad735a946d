package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.FriendRelationManager;

/**
 * Handles the accept-friend reply on the recommend list. On code 1 it labels the row added, sets
 * the item's is_friend to true and invitestate to 0, records the friendship in
 * FriendRelationManager, and refreshes the adapter. Failures toast, and a privacy-refusal message
 * also relabels the row.
 */
final class RecommendAgreeFriendHandler extends Handler {

	private RecommentlFriendActivity activity;

	RecommendAgreeFriendHandler(RecommentlFriendActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if(activity.isDestroy) {
			if (1 != msg.what)
            {
                return;
            } else
            {
            	activity.toast("已同意好友申请");
                return;
            }
		}
        // The dialog is only dismissed while the activity is alive, because the destroyed branch
        // returns first.
        activity.friendRequestDialog.dismiss();
        switch(msg.what)
        {
        case 1:
            activity.appEntity.showToast("已同意好友申请");
            activity.mMap.put(activity.item.hash, "已添加");
            activity.item.is_friend = true;
            // Setting invitestate to 0 means a later tap on this row takes the add-friend path,
            // not accept, because the click listener only accepts when invitestate is 2.
            activity.item.invitestate = 0;
            FriendRelationManager.getInstance().setFriend(activity.item.hash, true);
            activity.adapter.notifyDataSetChanged();
            return;

        case -100:
            if(msg.obj != null)
            {
            	activity.appEntity.showToast((new StringBuilder()).append("操作失败:").append(msg.obj).toString());
				if (msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请"))
				{
					activity.mMap.put(activity.item.hash, "对方设置不能被加为好友");
					activity.adapter.notifyDataSetChanged();
				}
			}
            return;

        case -101:
        	activity.appEntity.showToast((new StringBuilder()).append("操作失败:").append(msg.obj).toString());
            return;

        default:
            return;
        }
	}

}
