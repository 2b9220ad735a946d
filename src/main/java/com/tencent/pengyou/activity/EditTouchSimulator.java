package com.tencent.pengyou.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

final class EditTouchSimulator implements Runnable {
    EditTouchSimulator(CircleDetailCommentClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Simulate a tap at the right edge of the edit box with a down and an up touch event.
        final float x = (float) (host.activity.edit.getWidth());
        // A y of 0 is the top edge. With x at the full width, the tap lands on the top-right
        // corner.
        final float y = (float) (0);
        long now = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_DOWN, x, y, 0);
        host.activity.edit.dispatchTouchEvent(downEvent);
        // A fresh uptime reading keeps the up event from preceding the down. The same x and y make
        // it a tap, not a drag.
        now = SystemClock.uptimeMillis();
        final MotionEvent upEvent = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_UP, x, y, 0);
        host.activity.edit.dispatchTouchEvent(upEvent);
    }

    private CircleDetailCommentClickListener host;
}
