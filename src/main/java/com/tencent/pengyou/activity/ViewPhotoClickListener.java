/*
 * Opens the photo viewer from the circle photo detail screen, but only when the activity's
 * uiShowInfo and its path are both set; clicks before then do nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class ViewPhotoClickListener
  implements View.OnClickListener
{
  private CircleDetailPhotoActivity activity;

  ViewPhotoClickListener(CircleDetailPhotoActivity paramCircleDetailPhotoActivity)
  {
    this.activity = paramCircleDetailPhotoActivity;
  }

  public final void onClick(View paramView)
  {
    if ((this.activity.uiShowInfo == null) || (this.activity.uiShowInfo.path == null))
      return;
    this.activity.toViewPhotoActivity();
  }
}
