/*
 * Passes location callbacks to the nearby-places screen: a change fetches the place list, and a
 * message shows a location-failure toast and closes the dialog.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AccountListener;

final class NearPoiLocationListener implements AccountListener {
	private NearPoiListActivity activity;
	
	NearPoiLocationListener(NearPoiListActivity a) {
		activity = a;
	}

	@Override
	public final void onAccountChanged() {
		activity.getNearPoiList();
	}

	@Override
	public final void onAccountMessage(String message) {
		activity.toast("无法获取您的位置");
		activity.closeMsgDialog();
	}
}
