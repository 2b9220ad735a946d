package com.tencent.pengyou.activity;

/**
 * Runnable that calls appEntity.onHomeReady with the HomeActivity it was built with.
 */
final class HomeActivityRunnable implements Runnable {
    private HomeActivity activity;

    HomeActivityRunnable( HomeActivity a )
    {
    	activity = a;
    }
	public final void run() {
		activity.appEntity.onHomeReady(activity);
	}
}
