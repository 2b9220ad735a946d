/*
 * Opens PublishBoxActivity from the friend feed with a plain explicit intent, without the
 * clear-top flag that FriendFeedPublishClickListener adds.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.component.publisher.ui.PublishBoxActivity;

final class FriendFeedPublishBoxClickListener implements View.OnClickListener {
	private FriendFeedActivity	activity;

	FriendFeedPublishBoxClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, PublishBoxActivity.class);
		this.activity.startActivity(intent);
	}
}
