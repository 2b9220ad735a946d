/*
 * Runnable that, when run, submits a new LoadContactsRunnable for the activity, built with true,
 * to the activity's executor, so the contact load runs on that executor.
 */
package com.tencent.pengyou.activity;

final class CircleMembersLoadRunnable implements Runnable {
	private CircleMembersContactActivity activity;

	CircleMembersLoadRunnable(
			CircleMembersContactActivity paramCircleMembersContactActivity) {
		this.activity = paramCircleMembersContactActivity;
	}

	@Override
	public final void run() {
		this.activity.getExecutor().submit(
				new LoadContactsRunnable(this.activity, true));
	}
}
