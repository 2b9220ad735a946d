/*
 * Handles the add-friend reply for FriendFeedActivity: 1 means sent, -100 means failed with a
 * server message, -101 means timeout, and any other code shows msg.obj if present. The dialog is
 * closed before any outcome is reported.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class FriendFeedAddFriendHandler extends Handler {

	private FriendFeedActivity activity;

	FriendFeedAddFriendHandler(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// After the activity is destroyed, only success still gets a toast. The dialog and refresh
		// are skipped.
		if (activity.isDestroy) {
			if (1 != msg.what)
				return;
			else {
				activity.toast(activity.getString(R.string.has_issued_the_friend_requests));
				return;
			}
		}
		activity.closeMsgDialog();
		switch (msg.what) {
		case 1:
			activity.toast(activity.getString(R.string.has_issued_the_friend_requests));
			// After success, the feed is refreshed with doRefresh(1), presumably to show the new
			// request state.
			activity.doRefresh(1);
			return;

		case -100:
			activity.toast(activity.getString(R.string.btn_add_friend)
					+ activity.getString(R.string.fail) + ":"
					+ (String) msg.obj);
			return;

		case -101:
			activity.toast(activity.getString(R.string.btn_add_friend)
					+ activity.getString(R.string.timeout));
			return;
		default:
			if (msg.obj != null)
				activity.toast(activity.getString(R.string.btn_add_friend)
						+ msg.obj.toString());
		}
	}
}
