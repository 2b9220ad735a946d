/*
 * Shows a fixed warning toast through service.showToast when the SD card is ejected; every other
 * broadcast action is ignored.
 */
package com.tencent.pengyou.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SdCardReceiver extends BroadcastReceiver {
    
    private AppEnvironment service;
    
    SdCardReceiver(AppEnvironment service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String tag = "sdReceiver:" + action;
        // equals is called on the constant, so a null action simply fails the check.
        if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
            // 卸载
            service.showToast("您的SD卡被拔出，朋友网的图片、语音将可能不能使用.");
        }
    }
}
