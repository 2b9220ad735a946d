package com.tencent.pengyou.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.util.CommonUtils;

import java.util.ArrayList;

final class NetStateReceiver extends BroadcastReceiver {
    
    private AppEnvironment service;

    NetStateReceiver(AppEnvironment service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshed before notifying, so listeners reading service.networkType see the same value
        // they are passed.
        service.networkType = CommonUtils.getNetworkType(service.connectivityManager);
        
        String tag = "netState: " + service.networkType;
        for (NetStateListener listener : (ArrayList<NetStateListener>) service.listeners) {
            listener.onNetStateChanged(service.networkType);
        }
    }
}
