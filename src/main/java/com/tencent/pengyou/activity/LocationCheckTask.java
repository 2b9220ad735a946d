/*
 * Stops the activity's location request if the location manager has no fix yet when this runnable
 * runs.
 */
package com.tencent.pengyou.activity;

final class LocationCheckTask implements Runnable {
	
	private PersonLBSSearchActivity activity;
	
	LocationCheckTask(PersonLBSSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.locationManager.isLocated()) {
			activity.stopLocation();
			return;
		}
	}
}
