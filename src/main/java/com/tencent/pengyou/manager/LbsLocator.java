package com.tencent.pengyou.manager;

import android.app.AlertDialog;
import android.content.Context;

import com.tencent.lbsapi.QLBSService;

/**
 * Finds the device's position for the nearby screens through the location service and tells the
 * callback when it is ready. The device data is what the LBS requests carry.
 */
public final class LbsLocator {

    final Context context;

    final AccountListener callback;

    final QLBSService locationService;

    byte[] locationData;

    private boolean started;

    public LbsLocator(Context context, AccountListener callback) {
        this.context = context;
        this.callback = callback;
        this.locationService = new QLBSService(context, new LocationNotificationListener(this));
    }

    /** Starts a lookup; false when none could be started. */
    public final boolean startLocation() {
        locationData = null;
        started = locationService.startLocation();
        return started;
    }

    /**
     * Starts a lookup when a location provider is on; otherwise offers the system location
     * settings and returns false.
     */
    public final boolean checkAndStartLocation() {
        if (!locationService.isProviderEnabled()) {
            new AlertDialog.Builder(context).setTitle("定位服务未开启")
                    .setMessage("请在系统设置中开启定位服务后再试")
                    .setPositiveButton("设置", new LocationSettingsClickListener(this))
                    .setNegativeButton("取消", new DismissDialogListener(this)).show();
            return false;
        }
        return startLocation();
    }

    /** True once a lookup has delivered device data. */
    public final boolean isLocated() {
        return locationData != null;
    }

    public final byte[] getLocationData() {
        return locationData;
    }

    /** The latest device data of the location service, even before the callback ran. */
    public final byte[] getDeviceData() {
        byte[] data = locationService.getDeviceData();
        return data != null ? data : locationData;
    }

    public final void release() {
        if (started) {
            locationService.stopLocation();
            started = false;
        }
    }
}
