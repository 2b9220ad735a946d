/*
 * Applies the reply to sending a friend request. Success records a sent status under the current
 * item's hash in the row map and refreshes the list, and a privacy-block failure records that
 * status instead. Other failures and timeouts only show a toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class FriendApplyHandler extends Handler
{
	
	@Override
	public void handleMessage(Message msg) {
		// Once destroyed, only a success toast is shown and nothing else changes.
		if (activity.isDestroy) {
			if (1 == msg.what) {
				activity.toast("已发出好友申请");
			}
			return;
		}
		activity.closeMsgDialog();
		switch (msg.what) {
		case 1:
			activity.appEntity.showToast("已发出好友申请");
			activity.mMap.put(activity.mItem.hash, "已发送申请");
			activity.adapter.notifyDataSetChanged();
			break;
		case -100:
			if (null != msg.obj) {
				activity.appEntity.showToast("操作失败:" + msg.obj);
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
	
	FriendApplyHandler(SearchQQUEDActivity activity)
	{
		this.activity = activity;
	}
	
	private SearchQQUEDActivity activity;

}
