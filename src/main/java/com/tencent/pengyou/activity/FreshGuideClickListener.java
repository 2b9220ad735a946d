/*
 * Closes the circle list's fresh-guide dialog when its view is clicked, using the activity's
 * DLG_FRESH_GUIDE id.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class FreshGuideClickListener implements View.OnClickListener {
	private CircleListActivity activity;

	FreshGuideClickListener(CircleListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.dismissDialog(CircleListActivity.DLG_FRESH_GUIDE);
	}

}
