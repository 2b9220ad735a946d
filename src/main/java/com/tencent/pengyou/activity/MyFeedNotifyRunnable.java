/*
 * A runnable that tells the my-feed adapter its data changed, so the list redraws.
 */
package com.tencent.pengyou.activity;

final class MyFeedNotifyRunnable implements Runnable {
	private MyFeedActivity	activity;

	MyFeedNotifyRunnable(MyFeedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.mAdapter.notifyDataSetChanged();
	}
}
