package com.tencent.pengyou.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.pengyou.NoticeService;
import com.tencent.pengyou.manager.NotificationHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the background notices: NoticeService is started now and then by an alarm while at least
 * one notice channel is on (0 the social notices, 1 the chat messages), and pushed notices are
 * handed to it to be shown.
 */
public final class NoticeScheduler {

    /** Set while the notices are being scheduled, so a late start does not schedule them again. */
    public static boolean scheduling;

    /** How often the service runs in the background. */
    private static final long INTERVAL_MS = 5L * 60L * 1000L;

    private static final boolean[] channels = { false, false };

    private NoticeScheduler() {
    }

    /** Notice id of the circle notices (see ServerMsgHandler.onSvcPush). */
    private static final String CIRCLE_NOTICE_ID = "139";

    private static PendingIntent serviceIntent(Context context) {
        Intent intent = new Intent(context, NoticeService.class);
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Turns a channel on and makes sure the service runs. */
    public static void startNotice(Context context, int channel) {
        if (channel >= 0 && channel < channels.length) {
            channels[channel] = true;
        }
        scheduleNotice(context, true);
    }

    /** Turns a channel off; with both off, the service is stopped. */
    public static void stopNotice(Context context, int channel) {
        if (channel >= 0 && channel < channels.length) {
            channels[channel] = false;
        }
        if (!channels[0] && !channels[1]) {
            cancelNotice(context);
        }
    }

    public static boolean isChannelOn(int channel) {
        return channel >= 0 && channel < channels.length && channels[channel];
    }

    /**
     * Sets the repeating alarm that starts the service; with now, the service also starts at
     * once.
     */
    public static void scheduleNotice(Context context, boolean now) {
        if (context == null) {
            return;
        }
        scheduling = true;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL_MS,
                    INTERVAL_MS, serviceIntent(context));
        }
        if (now) {
            context.startService(new Intent(context, NoticeService.class));
        }
    }

    /** Stops the alarm and the service and drops what was waiting to be shown. */
    public static void cancelNotice(Context context) {
        scheduling = false;
        if (context == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(serviceIntent(context));
        }
        synchronized (NoticeService.pendingPushes) {
            NoticeService.pendingPushes.clear();
        }
        context.stopService(new Intent(context, NoticeService.class));
    }

    /**
     * Shows pushed notices (notice id to text): circle notices as the circle notice after the
     * circle counts are read again, the others as system notices. They are kept in
     * NoticeService.pendingPushes until shown.
     */
    public static void dispatchPushNotice(Context context, HashMap<String, String> notices) {
        if (context == null || notices == null || notices.isEmpty()) {
            return;
        }
        synchronized (NoticeService.pendingPushes) {
            NoticeService.pendingPushes.putAll(notices);
        }
        showPending(context);
    }

    /** Shows and forgets every waiting notice. */
    public static void showPending(Context context) {
        HashMap<String, String> shown;
        synchronized (NoticeService.pendingPushes) {
            shown = new HashMap<String, String>(NoticeService.pendingPushes);
            NoticeService.pendingPushes.clear();
        }
        for (Map.Entry<String, String> e : shown.entrySet()) {
            String text = e.getValue() == null ? "" : e.getValue();
            if (CIRCLE_NOTICE_ID.equals(e.getKey())) {
                UnreadCounter.getInstance().requestRefresh();
                NotificationHelper.showCircleNotice(context, e.getKey(), text);
            } else {
                NotificationHelper.showSystemNotice(context, text);
            }
        }
    }
}
