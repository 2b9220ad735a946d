/*
 * A runnable that refreshes the friend feed with argument 0 when it runs.
 */
package com.tencent.pengyou.activity;

final class FriendFeedRefreshRunnable implements Runnable {
	private FriendFeedActivity	activity;

	FriendFeedRefreshRunnable(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.doRefresh(0);
	}
}
