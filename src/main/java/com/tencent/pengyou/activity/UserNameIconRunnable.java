/*
 * Runnable that calls setUserNameIcon on the activity held by its ModuleNavReceiver.
 */
package com.tencent.pengyou.activity;

final class UserNameIconRunnable implements Runnable
{
	private ModuleNavReceiver holder;
	
	UserNameIconRunnable(ModuleNavReceiver holder)
	{
		this.holder = holder;
	}
	
	@Override
	public final void run()
	{
		holder.activity.setUserNameIcon();
	}
}
