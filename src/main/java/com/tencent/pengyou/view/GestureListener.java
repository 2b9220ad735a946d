package com.tencent.pengyou.view;

import android.view.MotionEvent;

/**
 * Callbacks for touch gestures: double and single tap, pinch zoom with a scale factor and focus
 * point, and scroll with its distances. Each returns a boolean.
 */
public interface GestureListener
{
    boolean onDoubleTapUp(MotionEvent event);

    boolean onMultiTouchZoom(float scaleFactor, float focusX, float focusY);

    boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY);

    boolean onSingleTapUp(MotionEvent event);
}
