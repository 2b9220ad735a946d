package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.FeedItem;

/**
 * Opens the detail of the tagged feed item; an open comment bar is closed first.
 */
final class FriendFeedDetailClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;

	FriendFeedDetailClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.layoutComment.getVisibility() == View.VISIBLE) {
			activity.hideLayoutComment();
		}
		if (v.getTag() != null) {
			FeedItem item = (FeedItem) v.getTag();
			// mFeedItem is the item whose praise change comes back with request code 599.
			activity.mFeedItem = item;
			activity.toDetail(item);
		}
	}
}
