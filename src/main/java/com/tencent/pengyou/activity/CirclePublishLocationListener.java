/*
 * Adapts the AccountListener callbacks to the mood screen's location flow.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AccountListener;

final class CirclePublishLocationListener implements AccountListener {
	private CirclePublishMoodActivity activity;

	CirclePublishLocationListener(CirclePublishMoodActivity a) {
		activity = a;
	}

	@Override
	public final void onAccountChanged()
	{
		// A change is posted as empty message 1002 to the activity's handler rather than handled
		// here.
		activity.mHandler.sendEmptyMessage(1002);
	}
	
	@Override
	public final void onAccountMessage(String message)
	{
        // Any message is treated as a location failure: a toast is shown and locating stops.
        activity.toast("无法获取您的位置");
        activity.stopLocation();
	}
}
