/*
 * Load-more footer click: unless a load is already running, it shows the spinner and loading text
 * and requests the next page of nearby places.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class NearPoiLoadMoreClickListener implements View.OnClickListener {
	private NearPoiListActivity activity;
	
	NearPoiLoadMoreClickListener(NearPoiListActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		if (!activity.isLoadingMore()) {
			activity.mProgressBarMore.setVisibility(View.VISIBLE);
			activity.mTextViewMore.setText(R.string.loading);
			activity.getNearPoiList();
		}
	}
	
}
