/*
 * Wraps the activity's doRefresh(1) in a Runnable so the call can be posted or run later.
 */
package com.tencent.pengyou.activity;

final class FriendRequestRefreshTask implements Runnable {
	private FriendRequestActivity activity;
	
	FriendRequestRefreshTask(FriendRequestActivity friendRequestActivity) {
		activity = friendRequestActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		activity.doRefresh(1);
	}
}
