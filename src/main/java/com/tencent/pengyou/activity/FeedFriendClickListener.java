/*
 * Opens the person page for a Friend stored as the clicked view's tag, passing its name, hash,
 * picture and the value 1. Tags that are not a Friend, and a null intent, start nothing.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

final class FeedFriendClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;
	FeedFriendClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getTag() != null && v.getTag() instanceof Friend) {
			Friend trenbleUser = (Friend) v.getTag();
			if (trenbleUser != null) {
				Intent intent = IntentHelper.buildPersonPageIntent(activity, trenbleUser.name, trenbleUser.hash, trenbleUser.pic, 1);
				if (intent != null) {
					activity.startActivity(intent);
				}
			}
		}
	}
}
