/*
 * Broadcast receiver that passes a new group name to the chat screen only when the broadcast's
 * grpid matches the screen's grpId and the name is non-empty.
 */
package com.tencent.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 群名更改广播接收器
 */
final class GroupNameReceiver extends BroadcastReceiver {
    private ChatWindowActivity activity;

    GroupNameReceiver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing grpid reads as 0, so it matches only a screen whose grpId is 0.
        Long grpid = intent.getLongExtra("grpid", 0);
        String grpName = intent.getStringExtra("grpname");
        if (grpid.longValue() == activity.grpId && !TextUtils.isEmpty(grpName)) {
            activity.updateGroupName(grpName);
        }
    }
}
