/*
 * Shows a message as a toast with duration 3 and makes WebActivity's progress area invisible. It
 * is a Runnable so it can be posted to the UI thread.
 */
package com.tencent.pengyou.activity;

import android.widget.Toast;

final class WebShowToastRunnable implements Runnable {
    private WebActivity activity;
    private String message;

    WebShowToastRunnable(WebActivity paramWebActivity, String paramString) {
        this.activity = paramWebActivity;
        this.message = paramString;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.message, 3).show();
        this.activity.progresslayout.setVisibility(4);
    }
}
