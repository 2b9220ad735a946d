/*
 * Replaces the toast the service last showed with a new short toast for the given message, so
 * rapid calls do not stack toasts on screen.
 */
package com.tencent.pengyou.base;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class ToastTask implements Runnable {
    
    private CharSequence message;
    private AppEnvironment service;

    ToastTask(AppEnvironment service, CharSequence message) {
        this.service = service;
        this.message = message;
    }
    
    @Override
    public void run() {
        // Falls back to the application context when no context is set.
        Context ctx = service.context;
        if (ctx == null) {
            ctx = service.appContext;
        }
        // The previous toast is held only weakly; if it has already been collected, there is
        // nothing to cancel.
        if (service.weakReference != null) {
            Toast oldToast = (Toast)service.weakReference.get();
            if (oldToast != null) {
                oldToast.cancel();
            }
        }
        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        // Stored before show so that the next ToastTask can cancel this toast.
        service.weakReference = new WeakReference(toast);
        toast.show();
    }
}
