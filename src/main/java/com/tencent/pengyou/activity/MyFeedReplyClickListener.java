/*
 * Click listener that prepares the comment box to reply to the tapped feed item. It relabels the
 * send button, shows the comment layout if needed and makes the item the operation target.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.FeedEntry;

final class MyFeedReplyClickListener implements View.OnClickListener {
	private MyFeedActivity activity;

	MyFeedReplyClickListener(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void onClick(View paramView) {
		if (paramView.getTag() != null) {
			FeedEntry localFeedEntry = (FeedEntry) paramView.getTag();
			this.activity.sendButton.setText(R.string.reply);
			// 0 is View.VISIBLE, so the layout is shown only when it is currently hidden.
			if (this.activity.layoutComment.getVisibility() != 0)
				this.activity.showLayoutComment();
			// The edit text is cleared only when switching to a different entry, so a draft for
			// the same entry survives a second tap. mOptType becomes 1 either way.
			if (!localFeedEntry.equals(this.activity.mOptItem)) {
				this.activity.edit.setText("");
				this.activity.mOptItem = localFeedEntry;
			}
			this.activity.mOptType = 1;
		}
	}
}
