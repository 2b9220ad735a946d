/*
 * Stands in for the location SDK's service (no artifact of the SDK can be had), for LbsLocator in
 * com.tencent.pengyou.manager and the listener it passes (LocationNotificationListener). It asks
 * no server: startLocation takes the newest last known location of the Android LocationManager's
 * providers and tells the QLBSNotification on the main thread whether there was one; there is
 * nothing when no provider has a position or the app may not read it.
 *
 * getDeviceData gives that position as the location key data the app sends to the LBS address
 * service (ReqGetPositionApi.vLBSKeyData) and to the place commands: ASCII text
 * "latitude,longitude,accuracy,time" with latitude and longitude in degrees (6 decimals),
 * accuracy in metres and time in milliseconds since 1970, e.g. "22.543099,113.934000,25.0,1700000000000".
 */
package com.tencent.lbsapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public class QLBSService {

    private final Context context;
    private final QLBSNotification notification;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile byte[] deviceData;
    private Runnable pending;

    public QLBSService(Context context, QLBSNotification notification) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.notification = notification;
    }

    /** looks the position up; the answer comes through the notification. Returns false when no
     * location service is there to ask (the notification then gets RESULT_FAILED as well). */
    public synchronized boolean startLocation() {
        stopLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            List<String> providers = lm.getProviders(true);
            for (String provider : providers) {
                Location l;
                try {
                    l = lm.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    l = null;
                }
                if (l != null && (best == null || l.getTime() > best.getTime()))
                    best = l;
            }
        }
        if (best != null)
            deviceData = encode(best);
        final int result = best != null ? QLBSNotification.RESULT_OK : QLBSNotification.RESULT_FAILED;
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (QLBSService.this) {
                    if (pending != this)
                        return;
                    pending = null;
                }
                if (notification != null)
                    notification.onLocationNotification(result);
            }
        };
        handler.post(pending);
        return lm != null;
    }

    /** drops an answer not yet delivered */
    public synchronized void stopLocation() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /** the last position found, as described above, or null before one was found */
    public byte[] getDeviceData() {
        return deviceData;
    }

    private static byte[] encode(Location l) {
        String text = String.format(Locale.US, "%.6f,%.6f,%.1f,%d", l.getLatitude(), l.getLongitude(),
                l.hasAccuracy() ? l.getAccuracy() : 0f, l.getTime());
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
