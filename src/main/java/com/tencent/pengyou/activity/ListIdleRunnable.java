package com.tencent.pengyou.activity;

/**
 * Runs once the feed list stops scrolling: redraws the rows and the header images
 * (recommendation and push banner), whose loading waits for an idle list.
 */
final class ListIdleRunnable implements Runnable {
	private FriendFeedActivity activity;

	ListIdleRunnable(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.mAdapter.notifyDataSetChanged();
		activity.updateImage();
	}
}
