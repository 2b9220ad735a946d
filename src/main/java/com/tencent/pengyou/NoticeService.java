package com.tencent.pengyou;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.NoticeScheduler;
import com.tencent.pengyou.manager.IMManager;

import java.util.HashMap;

/**
 * Started by NoticeScheduler's alarm while notices are on: keeps the chat push connection up
 * when chat notices are wanted and shows the pushed notices still waiting.
 */
public class NoticeService extends Service {

    /** Pushed notices not shown yet, by notice id. */
    public static final HashMap<String, String> pendingPushes = new HashMap<String, String>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ProfileCache.getInstance().getUin() != null) {
            if (NoticeScheduler.isChannelOn(1) && !IMManager.getInstance().isConnected()) {
                IMManager.getInstance().start();
            }
            if (NoticeScheduler.isChannelOn(0)) {
                NoticeScheduler.showPending(this);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
