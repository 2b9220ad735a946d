/*
 * Reports the result of accepting a request. On success it toasts the name saved by the click
 * listener, then marks the request's hash in mMap so the redrawn list shows the pair as friends.
 * Code -100 toasts the error.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class FriendRequestAgreeHandler extends Handler {
	private FriendRequestActivity activity;
	
	FriendRequestAgreeHandler(FriendRequestActivity friendRequestActivity) {
		activity = friendRequestActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// After destroy, only a success toast is shown; the dialog and list are left alone.
		if (activity.isDestroy) {
			if (1 == msg.what) {
				activity.toast("您已同意" + activity.friendName + "的好友请求");
			}
			return ;
		}
		
		activity.closDialog();
		
		switch (msg.what) {
		case 1:
			activity.appEntity.showToast("您已同意" + activity.friendName + "的好友请求");
			activity.mMap.put(activity.item.hash, "你们已是好友");
			activity.adapter.notifyDataSetChanged();
			
			break;
		case -100:
			if (msg.obj != null) {
				activity.toast("操作失败:" + msg.obj);
			}
			break;
		}
	}
}
