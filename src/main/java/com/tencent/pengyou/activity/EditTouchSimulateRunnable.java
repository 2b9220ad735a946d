/*
 * Simulates a tap on the host activity's edit box by dispatching a down event and then an up event
 * at the same point.
 */
package com.tencent.pengyou.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

final class EditTouchSimulateRunnable implements Runnable {
    
    private PhotoPreviewCommentListener host;
    
    EditTouchSimulateRunnable(PhotoPreviewCommentListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The point is the top right edge of the box (x equals its width, y is zero), and both
        // events are stamped with the current uptime.
        float x = host.activity.edit.getWidth();
        float y = 0;
        host.activity.edit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, x, y, 0));
        host.activity.edit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0));
    }

}
