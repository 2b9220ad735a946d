/*
 * A Runnable whose only action is to finish the given SplashActivity.
 */
package com.tencent.pengyou.activity;

final class SplashFinishRunnable implements Runnable
{
	private SplashActivity activity;
	
	SplashFinishRunnable(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		activity.finish();
	}
}
