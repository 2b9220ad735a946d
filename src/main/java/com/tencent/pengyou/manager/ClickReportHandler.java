package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Records a click report sent to it as a message: obj the position id (Long), arg1 the report
 * type (1 or 2).
 */
final class ClickReportHandler extends Handler {

    private final ReportManager manager;

    ClickReportHandler(ReportManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj instanceof Long) {
            manager.addReportOfType(((Long) msg.obj).longValue(), msg.arg1);
        }
    }
}
