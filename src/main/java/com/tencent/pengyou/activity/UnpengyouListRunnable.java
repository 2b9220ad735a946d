/*
 * Runnable that builds the activity's non-friend list from an invite-list response captured when
 * it was created.
 */
package com.tencent.pengyou.activity;

import circle.FetchGroupMemberInviteListResponse;

final class UnpengyouListRunnable implements Runnable {

	private CircleSettingActivity activity;
    private FetchGroupMemberInviteListResponse response;
	
	UnpengyouListRunnable(CircleSettingActivity activity, FetchGroupMemberInviteListResponse response) {
		this.activity = activity;
		this.response = response;
	}
	
	public final void run() {
		activity.initUnpengyouList(response);
	}

}
