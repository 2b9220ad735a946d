package com.tencent.pengyou.manager;

import java.util.TimerTask;

/**
 * Fires every ten minutes on ReportManager's timer and asks its send handler to flush the
 * pending reports on the handler's thread.
 */
final class RefreshTask extends TimerTask {

    private final ReportManager manager;

    RefreshTask(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.sendHandler.sendEmptyMessage(0);
    }
}
