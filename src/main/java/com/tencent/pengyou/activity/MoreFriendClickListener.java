/*
 * Opens RecommentlFriendActivity with extra type 0 when the "more friends" view is tapped, and
 * logs report 100602.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.manager.ReportManager;

final class MoreFriendClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;

	MoreFriendClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", 0);
		intent.setClass(activity, RecommentlFriendActivity.class);
		this.activity.startActivity(intent);
		ReportManager.getInstance().addReport(100602L);
	}

}
