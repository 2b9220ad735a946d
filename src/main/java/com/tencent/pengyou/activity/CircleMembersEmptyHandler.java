/*
 * Handler bound to CircleMembersContactActivity whose handleMessage checks the activity's
 * isDestroy flag and takes no further action on any message.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class CircleMembersEmptyHandler extends Handler {
	private CircleMembersContactActivity activity;

	CircleMembersEmptyHandler(
			CircleMembersContactActivity paramCircleMembersContactActivity) {
		this.activity = paramCircleMembersContactActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (this.activity.isDestroy)
			return;
	}
}
