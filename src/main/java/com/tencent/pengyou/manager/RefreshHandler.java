package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Flushes ReportManager's pending reports on the main thread when RefreshTask fires.
 */
final class RefreshHandler extends Handler {

    private final ReportManager manager;

    RefreshHandler(ReportManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        manager.flushReports();
    }
}
