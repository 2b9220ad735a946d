package com.tencent.pengyou.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that always returns false, so it never consumes an event and the view keeps its
 * normal touch handling.
 */
final class ViewPhotoTouchListener implements View.OnTouchListener {
  
  private ViewPhotoActivity activity;
  
  ViewPhotoTouchListener(ViewPhotoActivity activity) {
    super();
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return false;
  }
}
