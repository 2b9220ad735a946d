/*
 * Starts accepting a friend request. The request comes from the tapped view's tag and is stored on
 * the activity along with its name, a dialog is shown, and the agree call is sent with
 * agreeHandler to receive the result.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.FriendNotice;

import com.tencent.pengyou.R;

final class FriendRequestAgreeClickListener implements View.OnClickListener {
	private FriendRequestActivity activity;
	
	FriendRequestAgreeClickListener(FriendRequestActivity friendRequestActivity) {
		activity = friendRequestActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		activity.item = ((FriendNotice) v.getTag());
		// Views without a FriendNotice tag do nothing.
		if (activity.item != null) {
			activity.showDialog(activity.getString(R.string.search_send_agree));
			activity.friendName = activity.item.name;
			activity.sender.agreeFriendApply(activity.item.hash, activity.agreeHandler);
		}
	}
}
