/*
 * Opens PublishBoxActivity from the friend feed when the bound view is clicked.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.component.publisher.ui.PublishBoxActivity;

final class FriendFeedPublishClickListener implements View.OnClickListener {
	private FriendFeedActivity	activity;

	FriendFeedPublishClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, PublishBoxActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP: if PublishBoxActivity is already in the task, the activities
		// above it are cleared.
		intent.addFlags(67108864);
		this.activity.startActivity(intent);
	}
}
