package com.tencent.qphone.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;

/**
 * Screen on/off receiver of the push center: when the screen comes on, the push loop is woken so
 * pushes missed while the device slept are fetched at once.
 */
final class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        QLog.d(PushCenter.logTag, "screen " + intent.getAction());
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            synchronized (PushCenter.waitLock) {
                PushCenter.waitLock.notify();
            }
        }
    }
}
