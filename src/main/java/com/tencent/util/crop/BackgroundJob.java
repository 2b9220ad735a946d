/*
 * Runs a job and, whether it returns or throws, posts the dismissal of its progress dialog to the
 * handler's thread.
 */
package com.tencent.util.crop;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a job off the UI thread and closes its progress dialog on the UI thread afterwards.
 */
final class BackgroundJob implements Runnable {

    private final MonitoredActivity activity;

    private final Runnable job;

    private final ProgressDialog dialog;

    private final Handler handler;

    BackgroundJob(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
        this.activity = activity;
        this.job = job;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            job.run();
        } finally {
            // The finally block means a failing job still closes the dialog. The dismissal is
            // posted rather than called directly because the dialog belongs to the handler's
            // thread. isShowing avoids dismissing twice.
            handler.post(new Runnable() {
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
