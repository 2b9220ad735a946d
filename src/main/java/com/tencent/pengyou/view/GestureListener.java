package com.tencent.pengyou.view;

import android.view.MotionEvent;

/**
 * Callbacks for taps, scrolls and zoom, each returning a boolean to its caller.
 */
public interface GestureListener
{
    boolean onDoubleTapUp(MotionEvent motionevent);

    boolean onMultiTouchZoom(float f, float f1, float f2);

    boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1);

    boolean onSingleTapUp(MotionEvent motionevent);
}
