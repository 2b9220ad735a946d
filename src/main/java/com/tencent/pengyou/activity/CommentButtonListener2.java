package com.tencent.pengyou.activity;

import android.view.View;

/**
 * Forwards clicks to the activity's doComment.
 */
final class CommentButtonListener2 implements View.OnClickListener {
	private FriendFeedActivity activity;
	CommentButtonListener2(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.doComment();
	}
}
