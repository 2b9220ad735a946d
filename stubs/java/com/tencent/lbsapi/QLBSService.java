// Stand-in for the location SDK's service (com.tencent.lbsapi), which no public registry serves.
// It asks Android's LocationManager for the last known position of the enabled providers and
// hands it out as the "device data" the app sends to the LBS server: UTF-8 text
// "lat=<degrees>;lon=<degrees>;acc=<metres>".
package com.tencent.lbsapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.nio.charset.Charset;
import java.util.List;

public class QLBSService {
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 0;

    private final Context context;
    private final QLBSNotification notification;
    private byte[] deviceData;

    public QLBSService(Context context, QLBSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    /**
     * Looks up the freshest last known location of any enabled provider and reports the result
     * to the notification. False when the system has no location service at all.
     */
    public boolean startLocation() {
        LocationManager lm = locationManager();
        if (lm == null) {
            return false;
        }
        Location best = null;
        try {
            List<String> providers = lm.getProviders(true);
            for (String p : providers) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best != null) {
            String text = "lat=" + best.getLatitude() + ";lon=" + best.getLongitude() + ";acc=" + best.getAccuracy();
            deviceData = text.getBytes(Charset.forName("UTF-8"));
        }
        if (notification != null) {
            notification.onLocationNotification(best != null ? RESULT_OK : RESULT_FAIL);
        }
        return true;
    }

    /** The system's location service, as the application sees it (one for the whole phone). */
    private LocationManager locationManager() {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void stopLocation() {
    }

    public byte[] getDeviceData() {
        return deviceData;
    }

    /** True when a provider that can give a position is switched on. */
    public boolean isProviderEnabled() {
        LocationManager lm = locationManager();
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
