package com.tencent.pengyou.activity;

import android.view.View;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ReportManager;

/**
 * Stores the tapped Friend in activity.item, then either accepts their request when invitestate is
 * 2 or sends a new friend request. The result goes to handlerAssertFriend or addFriendHandler, and
 * report 100604 is logged either way.
 */
final class RecommendFriendClickListener implements View.OnClickListener {

	private RecommentlFriendActivity activity;

	RecommendFriendClickListener(RecommentlFriendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// activity.item is shared with both reply handlers, which update this Friend's row when
		// the reply arrives.
		activity.item = (Friend) v.getTag();
		if (activity.item.invitestate == 2) {
			AppSessionManager.getInstance().getSendManager().agreeFriendApply(activity.item.hash,
					activity.handlerAssertFriend);
			activity.showfriendRequestDialog(activity
					.getString(R.string.search_send_agree));
		} else {
			AppSessionManager.getInstance().getSendManager().addFriend(activity.item.hash,
					activity.addFriendHandler);
			activity.showfriendRequestDialog(activity
					.getString(R.string.add_friend));
		}
		ReportManager.getInstance().addReport(100604L);
	}
}
