/*
 * Scrolls the friend feed back to its top when the bound view is clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class FriendFeedClickListener implements View.OnClickListener {
	private FriendFeedActivity	activity;

	FriendFeedClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.goBackTop();
	}
}
