/*
 * Handler that redraws CircleMembersContactActivity's list by calling
 * mAdapter.notifyDataSetChanged. It skips the call once isDestroy is set, so no adapter work
 * happens after destruction.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class CircleMembersRefreshHandler extends Handler {
	private CircleMembersContactActivity activity;

	CircleMembersRefreshHandler(
			CircleMembersContactActivity paramCircleMembersContactActivity) {
		this.activity = paramCircleMembersContactActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (this.activity.isDestroy)
			return;
		this.activity.mAdapter.notifyDataSetChanged();
	}
}
