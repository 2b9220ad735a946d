/*
 * Click handler on the nearby-places screen that starts a refresh through DoRefresh.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class LocationRefreshClickListener implements View.OnClickListener {
	private LocationLBSActivity activity;

	LocationRefreshClickListener(LocationLBSActivity a) {
		activity = a;
	}

	public final void onClick(View View) {
		switch (View.getId()) {
		// Only the refresh view's id triggers a refresh; clicks from any other view are ignored.
		case R.id.lbs_location_refresh:
            activity.DoRefresh();
			break;
		default:
			break;
		}
	}
}
