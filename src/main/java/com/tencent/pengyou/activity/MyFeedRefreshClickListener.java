/*
 * Refreshes my feed with argument 1 when the bound view is clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class MyFeedRefreshClickListener implements View.OnClickListener {
	private MyFeedActivity	activity;

	MyFeedRefreshClickListener(MyFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.doRefresh(1);
	}
}
