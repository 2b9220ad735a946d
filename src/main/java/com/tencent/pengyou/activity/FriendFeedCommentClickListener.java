package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.FeedItem;
import com.tencent.util.CommonUtils;

/**
 * Opens the comment bar for the tagged feed item. The draft is kept when the same item is tapped
 * again and cleared when another item is chosen.
 */
final class FriendFeedCommentClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;

	FriendFeedCommentClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (v.getTag() != null) {
			FeedItem item = (FeedItem) v.getTag();
			if (activity.layoutComment.getVisibility() != View.VISIBLE) {
				activity.showLayoutComment();
			}
			if (!item.equals(activity.mCommentItem)) {
				activity.edit.setText("");
			}
			activity.mCommentItem = item;
			// The keyboard comes up only while the emotion panel is closed.
			if (activity.editTextControl.isEmotionPanelHidden()) {
				CommonUtils.showKeyboardDelayed(activity, activity.edit);
			}
		}
	}
}
