/*
 * Slides the home screen to its left view on click, only when the friend feed runs inside
 * HomeActivity; otherwise the click does nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class FriendFeedLeftViewClickListener implements View.OnClickListener {
	private FriendFeedActivity	activity;

	FriendFeedLeftViewClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if ((this.activity.getParent() != null) && ((this.activity.getParent() instanceof HomeActivity))) {
			((HomeActivity) this.activity.getParent()).toLeftView();
		}
	}
}
