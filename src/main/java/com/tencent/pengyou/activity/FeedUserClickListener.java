/*
 * Opens the person page for the User held in the clicked view's tag, passing its name, hash and
 * picture. A null tag or a null intent starts nothing.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import cannon.User;

import com.tencent.pengyou.logic.IntentHelper;

final class FeedUserClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;
	FeedUserClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		User userProfile = (User) v.getTag();
		if (userProfile != null) {
			Intent intent = IntentHelper.buildPersonPageIntent(activity, userProfile.name, userProfile.hash, userProfile.pic, 1);
			if (intent != null) {
				activity.startActivity(intent);
			}
		}
	}
}
