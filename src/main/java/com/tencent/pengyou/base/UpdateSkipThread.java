package com.tencent.pengyou.base;

import com.tencent.pengyou.manager.ReportManager;

/**
 * Started when the user leaves the app: stops the periodic report timer and sends the reports
 * still pending, off the main thread.
 */
final class UpdateSkipThread extends Thread {

    UpdateSkipThread() {
        super("UpdateSkipThread");
    }

    @Override
    public void run() {
        ReportManager.getInstance().shutdown();
    }
}
