/*
 * Opens the person page for the recommended Friend in the clicked view's tag. The direct cast
 * requires the tag to be a Friend or null, and a null tag or null intent does nothing.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

final class FeedRecommendClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;
	FeedRecommendClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Friend recommend = (Friend) v.getTag();
		if (recommend != null) {
			Intent intent = IntentHelper.buildPersonPageIntent(activity, recommend.name, recommend.hash, recommend.pic, 1);
			if (intent != null) {
				activity.startActivity(intent);
			}
		}
	}
}
