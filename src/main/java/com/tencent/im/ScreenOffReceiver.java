package com.tencent.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered only while a voice message is being recorded: when the screen turns off, the
 * recording is stopped as if the record button had been released.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    private ChatWindowActivity activity;

    ScreenOffReceiver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && activity.isStartAudioRecord) {
            activity.isStartAudioRecord = false;
            activity.onStopAudioRecord();
        }
    }
}
