/*
 * Opens the circle list from the friend feed, but only when the feed is hosted inside
 * HomeActivity, and adds a report on every click.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.manager.ReportManager;

final class FriendFeedCircleClickListener implements View.OnClickListener {
	private FriendFeedActivity	activity;

	FriendFeedCircleClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if ((this.activity.getParent() != null) && ((this.activity.getParent() instanceof HomeActivity))) {
			FriendFeedActivity activity = this.activity;
			Context localContext = this.activity.getApplicationContext();
			Intent intent = new Intent(localContext, CircleListActivity.class);
			// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
			// CircleListActivity in the task are cleared.
			intent.addFlags(67108864);
			activity.startActivity(intent);
		}
		// Outside the HomeActivity check, so the report is added even when nothing opens.
		ReportManager.getInstance().addReport(101003L);
	}
}
