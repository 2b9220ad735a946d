/*
 * Sends a friend request for the Friend stored in the clicked view's tag, shows a progress dialog,
 * and logs report 100601. The result arrives at the activity's handlerAddFriend.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ReportManager;

final class FriendFeedAddFriendClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;

	FriendFeedAddFriendClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The view's tag must hold a Friend, because the cast and item.hash run without a null
		// check.
		Friend item = (Friend)v.getTag();
		AppSessionManager.getInstance().getSendManager().addFriend(item.hash, activity.handlerAddFriend);
		activity.showMsgDialog(R.string.add_friend);
		ReportManager.getInstance().addReport(100601L);
	}

}
