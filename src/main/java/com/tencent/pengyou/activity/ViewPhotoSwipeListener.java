package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.IndexListener;

/**
 * Forwards every index change reported by the swipe view, unchanged, to the activity's swipeImage
 * method.
 */
final class ViewPhotoSwipeListener implements IndexListener {

  private ViewPhotoActivity activity;

  ViewPhotoSwipeListener(ViewPhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onIndexChanged(int index) {
    activity.swipeImage(index);
  }

}
