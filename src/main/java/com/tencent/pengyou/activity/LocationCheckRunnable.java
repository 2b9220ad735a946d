/*
 * Starts locating for the nearby-places screen, and closes its message dialog when locating cannot
 * start.
 */
package com.tencent.pengyou.activity;

final class LocationCheckRunnable implements Runnable {
	private NearPoiListActivity activity;
	
	LocationCheckRunnable(NearPoiListActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		if (!activity.locationManager.startLocation()) {
			activity.closeMsgDialog();
		}
	}
	
}
