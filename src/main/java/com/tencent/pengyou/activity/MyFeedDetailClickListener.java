/*
 * Click listener that opens the detail view of a feed item by passing the clicked view's FeedEntry
 * tag to MyFeedActivity.toDetail. Views without a tag are ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.FeedEntry;

final class MyFeedDetailClickListener implements View.OnClickListener {
	private MyFeedActivity activity;

	MyFeedDetailClickListener(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void onClick(View paramView) {
		if (paramView.getTag() != null) {
			FeedEntry localFeedEntry = (FeedEntry) paramView.getTag();
			this.activity.toDetail(localFeedEntry);
		}
	}
}
