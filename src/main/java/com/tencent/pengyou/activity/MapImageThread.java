/*
 * Background thread that downloads a map image for the screen's lat and lon, stores it on the
 * screen, then posts 1001 so the handler shows or hides the map.
 */
package com.tencent.pengyou.activity;

import com.tencent.util.CommonUtils;

final class MapImageThread extends Thread {
	private NearPoiListActivity activity;
	
	MapImageThread(NearPoiListActivity a) {
		activity = a;
	}
	
	@Override
	public final void run() {
		activity.bitmap = CommonUtils.downloadBitmap(CommonUtils
				.buildSosoMapUrl(activity.lat, activity.lon));
		activity.mHandler.sendEmptyMessage(1001);
	}
}
