package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the unread-count broadcast ("pengyou.intent_broadcast_unread") and updates the unread
 * mark of the title and the circle entry of the friend feed.
 */
final class FriendFeedCircleReceiver extends BroadcastReceiver {
	private FriendFeedActivity activity;

	FriendFeedCircleReceiver(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		activity.upDateUnread();
		activity.updateCircleEntry();
	}
}
