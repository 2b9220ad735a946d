/*
 * Location callbacks for the mood publisher: onAccountChanged posts message 1002 to the activity
 * handler, and onAccountMessage ignores its reason, toasts that the location cannot be found and
 * stops location.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AccountListener;

final class PublishMoodLocationListener implements AccountListener
{
	private PublishMoodActivity activity;
	
	PublishMoodLocationListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAccountChanged()
	{
		activity.mHandler.sendEmptyMessage(1002);
	}
	
	@Override
	public final void onAccountMessage(String reason)
	{
		activity.toast("无法获取您的位置");
		activity.stopLocation();
	}
}
