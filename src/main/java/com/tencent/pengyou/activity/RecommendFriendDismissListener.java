/*
 * Hides the recommended friend on click by clearing isShowRecommendFriend and refreshing the
 * section. It then sends a delete request for that friend, taking the hash from
 * recommendFriend.imageUrl with only_mobile set to 1.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.FriendDelMayknowRequest;

import com.tencent.pengyou.manager.AppSessionManager;

final class RecommendFriendDismissListener implements View.OnClickListener {
	private FriendFeedActivity activity;
	RecommendFriendDismissListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.isShowRecommendFriend = false;
		activity.refreshRecommendFriendFeed();
		FriendDelMayknowRequest request = new FriendDelMayknowRequest();
		request.hash = activity.recommendFriend.imageUrl;
		request.only_mobile = 1;
		AppSessionManager.getInstance().getSendManager().deleteFriendMayKnow(request);
	}
}
