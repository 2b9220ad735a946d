/*
 * A runnable that shows the upload-contacts tip on the friend feed when it runs.
 */
package com.tencent.pengyou.activity;

final class FriendFeedUploadTipRunnable implements Runnable {
	private FriendFeedActivity	activity;

	FriendFeedUploadTipRunnable(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.showUploadContactsTip();
	}
}
