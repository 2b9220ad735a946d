/*
 * On each broadcast, re-reads the network type through service.connectivityManager into
 * service.networkState and passes it to every NetStateListener in service.listeners, in list
 * order.
 */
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
        // Refreshed before notifying, so listeners reading service.networkState see the same value
        // they are passed.
        service.networkState = CommonUtils.getNetworkType(service.connectivityManager);
        
        String tag = "netState: " + service.networkState;
        // The intent's extras are not read; each listener gets the freshly queried type.
        for (NetStateListener listener : (ArrayList<NetStateListener>) service.listeners) {
            listener.onNetStateChanged(service.networkState);
        }
    }
}
