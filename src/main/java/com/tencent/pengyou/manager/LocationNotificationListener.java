/*
 * Relays location results from the LBS service to the locator's callback. On result 1 it stores
 * the device data and reports a change; otherwise it reports an empty message.
 */
package com.tencent.pengyou.manager;

import com.tencent.lbsapi.QLBSNotification;

final class LocationNotificationListener implements QLBSNotification {
	
	private LbsLocator locator;
	
	LocationNotificationListener(LbsLocator locator) {
		this.locator = locator;
	}

	@Override
	public final void onLocationNotification(int result) {
		if (result == 1) {
			locator.locationData = locator.locationService.getDeviceData();
			if (locator.callback != null)
				locator.callback.onAccountChanged();
		} else {
			if (locator.callback != null)
				locator.callback.onAccountMessage("");
		}
	}

}
