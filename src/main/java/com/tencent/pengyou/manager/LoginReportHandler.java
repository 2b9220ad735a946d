package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Sends the login report when told to.
 */
final class LoginReportHandler extends Handler {

    private final ReportManager manager;

    LoginReportHandler(ReportManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        ReportManager.sendLoginReport();
    }
}
