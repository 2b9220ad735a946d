package com.tencent.pengyou.activity;

/**
 * Shows the first-use guide of the home screen (HomeActivity dialog DLG_CHIRP_GUIDE) over the
 * friend feed, when the feed is still in front and runs inside HomeActivity.
 */
final class FreshGuideRunnable implements Runnable {
	private FriendFeedActivity activity;

	FreshGuideRunnable(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.mIsFront && activity.getParent() instanceof HomeActivity) {
			activity.getParent().showDialog(HomeActivity.DLG_CHIRP_GUIDE);
		}
	}
}
