/*
 * Feeds a synthetic touch to the comment edit box of the activity reached through a
 * CirclePhotoShowCommentClickListener.
 */
package com.tencent.pengyou.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

final class EditTouchRunnable
    implements Runnable
{

    EditTouchRunnable(CirclePhotoShowCommentClickListener showCommentClickListener)
    {
        holder = showCommentClickListener;
    }

    // simulates a tap at the right edge of the edit box
    @Override
    public final void run()
    {
        float f = holder.activity.edit.getWidth();
        // Action 0 (down) then 1 (up), both at y 0; if the view is not laid out yet, its width,
        // and so x, is 0.
        holder.activity.edit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, f, 0.0F, 0));
        holder.activity.edit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, f, 0.0F, 0));
    }

    private CirclePhotoShowCommentClickListener holder;
}
