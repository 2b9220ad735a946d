/*
 * Reports the result of ignoring a request. On success it toasts, marks the hash in mMap as
 * ignored, removes the matching entry from requestList and redraws the list. Code -100 toasts the
 * error.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cannon.FriendNotice;

final class FriendRequestIgnoreHandler extends Handler {
	private FriendRequestActivity activity;
	
	FriendRequestIgnoreHandler(FriendRequestActivity friendRequestActivity) {
		activity = friendRequestActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (activity.isDestroy) {
			if (1 == msg.what) {
				activity.toast("您已忽略" + activity.friendName + "的好友请求");
			}
			return ;
		}
		
		// The dialog opened by the click listener is closed for every result code.
		activity.closDialog();
		
		switch (msg.what) {
		case 1:
			activity.appEntity.showToast("您已忽略" + activity.friendName + "的好友请求");
			activity.mMap.put(activity.item.hash, "你已忽略好友请求");
			// Entries are matched by hash, and blank hashes never match. The loop stops after the
			// first removal, so the index shift caused by remove cannot skip an entry.
			for (int i = 0; i < activity.requestList.size(); i++) {
				String uin = ((FriendNotice) activity.requestList.get(i)).hash;
				if (!TextUtils.isEmpty(uin) && !TextUtils.isEmpty(activity.item.hash) 
						&& uin.compareTo(activity.item.hash) == 0) {
					activity.requestList.remove(i);
					break;
				}
			}
			activity.adapter.notifyDataSetChanged();
			
			break;
		case -100:
			if (msg.obj != null) {
				activity.appEntity.showToast("操作失败:" + msg.obj);
			}
			break;
		}
	}
}
