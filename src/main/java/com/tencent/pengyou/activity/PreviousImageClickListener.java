/*
 * Delegates every click on the attached view to the circle photo detail activity's doArrLeft,
 * using nothing from the view itself.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PreviousImageClickListener
  implements View.OnClickListener
{
  private CircleDetailPhotoActivity activity;

  PreviousImageClickListener(CircleDetailPhotoActivity paramCircleDetailPhotoActivity)
  {
    this.activity = paramCircleDetailPhotoActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.doArrLeft();
  }
}
