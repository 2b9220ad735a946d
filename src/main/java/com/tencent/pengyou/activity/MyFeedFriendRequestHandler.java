/*
 * Receives the result of an add-friend request for MyFeedActivity. It does nothing once the
 * activity is destroyed, and otherwise closes the add-friend dialog before reacting to the code;
 * codes other than 1, -100 and -101 do nothing further.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class MyFeedFriendRequestHandler extends Handler {
	private MyFeedActivity activity;

	MyFeedFriendRequestHandler(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (this.activity.isDestroy)
			return;
		this.activity.closeAddFriendDialog();
		switch (paramMessage.what) {
		// Failure (-100) and timeout (-101) append obj after the colon only when it is non-null.
		case -100:
			if (paramMessage.obj != null) {
				this.activity.toast("添加失败:" + paramMessage.obj);
				return;
			}
			this.activity.toast("添加失败");
			return;
		case 1:
			this.activity.toast("已发出好友申请");
			// mClickFeedItem is the entry stored by the click that started the request, so marking
			// it prefetched and notifying the adapter updates that row.
			this.activity.mClickFeedItem.prefetched = true;
			this.activity.mAdapter.notifyDataSetChanged();
			return;
		case -101:
			if (paramMessage.obj != null) {
				this.activity.toast("超时失败:" + paramMessage.obj);
				return;
			}
			this.activity.toast("超时失败");
			return;
		default:
			return;
		}
	}
}
