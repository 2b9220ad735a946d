/*
 * A runnable that refreshes my feed with argument 0 when it runs.
 */
package com.tencent.pengyou.activity;

final class MyFeedRefreshRunnable implements Runnable {
	private MyFeedActivity	activity;

	MyFeedRefreshRunnable(MyFeedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.doRefresh(0);
	}
}
