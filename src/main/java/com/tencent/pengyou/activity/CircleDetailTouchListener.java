/*
 * Hides the keyboard and emotion panel as soon as a touch starts on the watched view.
 */
package com.tencent.pengyou.activity;

import android.view.MotionEvent;
import android.view.View;

final class CircleDetailTouchListener implements View.OnTouchListener {
  private CircleDetailFeedActivity activity;

  CircleDetailTouchListener(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      activity.closeKeyboardAndEmotion();
    }
    // Returning false leaves the event unconsumed, so the view still receives and handles it.
    return false;
  }
}
