package com.tencent.pengyou.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.util.UpdateDownloader;

/**
 * Background service of the self-update: started with the package URL in "apkPath" and the tag
 * IntentKeys.TAG_UPDATE_DOWNLOAD, it starts the download (shown as a notification).
 */
public class BaseTask extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null
                && intent.getIntExtra("tag", 0) == IntentActions.IntentKeys.TAG_UPDATE_DOWNLOAD) {
            String url = intent.getStringExtra("apkPath");
            if (url != null && url.length() > 0) {
                new UpdateDownloader(url).startDownload();
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
