/*
 * Saves whether the circle's messages are screened, stored as the inverse of enableAlert, and then
 * empties the map handed in by the caller.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.provider.CircleProvider;

import java.util.Map;

final class CircleMsgAlertRunnable implements Runnable {
	private CircleSettingActivity activity;
	private boolean enableAlert;
	private Map pendingMap;
	
	CircleMsgAlertRunnable(CircleSettingActivity activity, boolean enableAlert, Map pendingMap) {
		this.activity = activity;
		this.enableAlert = enableAlert;
		this.pendingMap = pendingMap;
	}
	
	public final void run() {
		CircleProvider.setCircleScreened(activity, activity.circleId, !enableAlert);
		// The map comes from the caller and is not copied, so the caller sees this clear.
		pendingMap.clear();
	}
}
