/*
 * Timer task whose every run calls refreshUnread on the IMManager it was built with.
 */
package com.tencent.pengyou.manager;

import java.util.TimerTask;

/**
 * 定时触发IMManager刷新的任务
 * 
 */
final class TimerFlushTask extends TimerTask {

    private IMManager manager;

    TimerFlushTask(IMManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.refreshUnread();
    }

}
