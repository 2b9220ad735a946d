package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.FeedEntry;

/**
 * Opens the input box for the tagged feed entry in comment mode: the send button shows the comment
 * label and mOptType is set to 0.
 */
final class MyFeedOpenCommentClickListener implements View.OnClickListener {
	private MyFeedActivity activity;

	MyFeedOpenCommentClickListener(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void onClick(View paramView) {
		if (paramView.getTag() != null) {
			FeedEntry localFeedEntry = (FeedEntry) paramView.getTag();
			this.activity.sendButton
					.setText(R.string.comment);
			// 0 is View.VISIBLE, so the layout is shown only when it is hidden.
			if (this.activity.layoutComment.getVisibility() != 0)
				this.activity.showLayoutComment();
			// Typed text survives a repeat tap on the same entry and is cleared when switching to
			// another entry.
			if (!localFeedEntry.equals(this.activity.mOptItem)) {
				this.activity.edit.setText("");
				this.activity.mOptItem = localFeedEntry;
			}
			this.activity.mOptType = 0;
		}
	}
}
