/*
 * Clears the log in the background. doInBackground deletes the log files through FileLog and
 * empties the shared static PYLogActivity.sStringBuilder. onPostExecute then calls
 * updateText(null) on the UI thread to refresh the screen.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;

import com.tencent.util.FileLog;

final class PYLogFlushTask extends AsyncTask {
    private PYLogActivity activity;

    PYLogFlushTask(PYLogActivity pyLogActivity) {
        this(pyLogActivity, (byte) 0);
    }

    private PYLogFlushTask(PYLogActivity pyLogActivity, byte b) {
        super();
        this.activity = pyLogActivity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        Void output;
        output = flushLog();
        return output;
    }

    @Override
    protected final void onPostExecute(Object object) {
        this.activity.updateText(null);
    }

    @Override
    protected final void onPreExecute() {
    }

    private static Void flushLog() {
        FileLog.clearLogFiles();
        // The clear runs under the builder's own monitor, so it cannot interleave with other code
        // that synchronizes on the same object.
        synchronized (PYLogActivity.sStringBuilder) {
            PYLogActivity.sStringBuilder.clear();
        }
        return null;
    }
}
