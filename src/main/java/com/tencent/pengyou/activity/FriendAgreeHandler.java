/*
 * Applies the reply to accepting a friend request for the current item of the search activity. On
 * success it marks the item as added in the row-status map, on the item itself and in
 * FriendRelationManager, then refreshes the list. Failures and timeouts show the server text in a
 * toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.FriendRelationManager;

final class FriendAgreeHandler extends Handler
{
	@Override
	public void handleMessage(Message msg) {
		// After the activity is destroyed only success still gets a toast; no state is changed.
		if (activity.isDestroy) {
			if (1 == msg.what) {
				activity.toast("已同意好友申请");
			}
			return;
		}
		activity.closeMsgDialog();
		switch (msg.what) {
		case 1:
			activity.appEntity.showToast("已同意好友申请");
			activity.mMap.put(activity.mItem.hash, "已添加");
			activity.mItem.friend = true;
			activity.mItem.invitestate = 0;
			FriendRelationManager.getInstance().setFriend(activity.mItem.hash, true);
			activity.adapter.notifyDataSetChanged();
			break;
		case -100:
			if (null != msg.obj) {
				activity.appEntity.showToast("操作失败:" + msg.obj);
				// This exact server text marks a privacy block, so the row status is changed to
				// say the person can't be added.
				if(msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")){
					activity.mMap.put(activity.mItem.hash, "对方设置不能被加为好友");
					activity.adapter.notifyDataSetChanged();
				}
			}
			break;
		case -101:
			activity.appEntity.showToast("操作失败:" + msg.obj);
			break;
		}
	}
	
	FriendAgreeHandler(SearchQQUEDActivity activity)
	{
		this.activity = activity;
	}
	
	private SearchQQUEDActivity activity;

}
