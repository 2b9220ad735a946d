/*
 * Runnable that only queues a new NewUserContactLoader on the activity's executor, so loading runs
 * off the calling thread.
 */
package com.tencent.pengyou.activity;

final class ContactLoadStarter implements Runnable {
	private NewUserAddFriendActivity activity;
	ContactLoadStarter(NewUserAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getExecutor().submit(new NewUserContactLoader(activity));
	}
}
