/*
 * Runnable that loads the circle's member list from the server on whichever thread it is posted
 * to.
 */
package com.tencent.pengyou.activity;

final class CircleMembersLoader implements Runnable {
	private CircleSettingActivity activity;

	CircleMembersLoader(CircleSettingActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String str = CircleSettingActivity.TAG;
		activity.loadCircleMembersFromServer();
	}
}
