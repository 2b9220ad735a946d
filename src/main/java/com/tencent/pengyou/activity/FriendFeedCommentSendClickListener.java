/*
 * Every click goes to the feed activity given at construction; the clicked view is not read, and
 * nothing else is stored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

/**
 * Forwards clicks to the activity's doComment.
 */
final class FriendFeedCommentSendClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;
	FriendFeedCommentSendClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.doComment();
	}
}
