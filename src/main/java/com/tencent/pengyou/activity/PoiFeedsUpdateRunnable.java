/*
 * Refreshes the POI feed list, then shows the normal more control when this batch holds at least
 * 20 feeds and hides it otherwise, e.g. 20 feeds shows it and 19 hides it.
 */
package com.tencent.pengyou.activity;

import com.tencent.qqservice.sub.pengyou.model.PoiWallDetailInfo;

final class PoiFeedsUpdateRunnable implements Runnable {

	private PoiDetailPageActivity activity;
	private PoiWallDetailInfo info;

	PoiFeedsUpdateRunnable (PoiDetailPageActivity list, PoiWallDetailInfo poiinfo) {
		this.activity = list;
		this.info = poiinfo;
	}

	@Override
	public final void run() {
		activity.mAdapter.notifyDataSetChanged();
		if(info.feeds.size() >= 20)
			activity.showNormalMore();
		else 
			activity.dispearMore();

	}
}
