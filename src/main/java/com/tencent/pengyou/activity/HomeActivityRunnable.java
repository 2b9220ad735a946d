package com.tencent.pengyou.activity;

/**
 * Runs once the home screen went to the background: appEntity.checkNetworkAndConnect schedules or
 * cancels the notice polling as the user settings say.
 */
final class HomeActivityRunnable implements Runnable {
    private HomeActivity activity;

    HomeActivityRunnable( HomeActivity a )
    {
    	activity = a;
    }
	public final void run() {
		activity.appEntity.checkNetworkAndConnect(activity);
	}
}
