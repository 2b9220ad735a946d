/*
 * Runnable that asks the session's send manager to invite friends, handing it WhatNewActivity's
 * inviteHandler for the reply.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AppSessionManager;

final class InviteRunnable  implements Runnable {

	private WhatNewActivity activity;

	InviteRunnable (WhatNewActivity list) {
		this.activity = list;
	}

	@Override
	public final void run() {
		AppSessionManager.getInstance().getSendManager().inviteFriend(activity.inviteHandler);
	}
}
