/*
 * Starts loading older POI feeds on click, unless a load is already running or the list is empty.
 * The footer switches to its loading state before the request goes out.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PoiDetailLoadMoreClickListener implements View.OnClickListener {
	private PoiDetailPageActivity activity;
	PoiDetailLoadMoreClickListener(PoiDetailPageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 如果当前已经在load more功能中
		if (activity.isLoadingMore()) {
			return;
		}
		if (activity.mAdapter.getCount() == 0){
			return;
		}
		activity.showLoadingMore();
		activity.doLoadMore();
	}
}
