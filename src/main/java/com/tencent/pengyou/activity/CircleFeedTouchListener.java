/*
 * Swallows every touch on the view it is attached to while activity.textViewCover is visible.
 * Otherwise it returns false and lets the view handle the touch normally.
 */
package com.tencent.pengyou.activity;

import android.view.MotionEvent;
import android.view.View;

final class CircleFeedTouchListener implements View.OnTouchListener {
    CircleFeedTouchListener(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.textViewCover.getVisibility() == View.VISIBLE;
    }

    private CircleFeedActivity activity;
}
