/*
 * Broadcast receiver that refreshes the unread count on the circle feed screen and sets
 * bBroadcastMsg to record that such a broadcast arrived.
 */
package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CircleFeedUnreadReceiver extends BroadcastReceiver {

    private CircleFeedActivity activity;

    CircleFeedUnreadReceiver(CircleFeedActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        activity.upDateUnread();
        activity.bBroadcastMsg = true;
    }
}
