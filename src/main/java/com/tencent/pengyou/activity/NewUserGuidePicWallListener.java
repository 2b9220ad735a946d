/*
 * Loads pictures on demand as the picture wall switches views: each switch to a new index asks
 * mPicWallAdapter to request the picture at that same index.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.giftview.ViewSwitchListener;

final class NewUserGuidePicWallListener implements ViewSwitchListener {

  private NewUserGuideProfileActivity activity;

  NewUserGuidePicWallListener(NewUserGuideProfileActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onViewSwitched(int index) {
    // Switches reported before mPicWallAdapter exists are dropped.
    if (activity.mPicWallAdapter != null)
      activity.mPicWallAdapter.requestPicture(index);
  }

}
