/*
 * Delegates every click on the attached view to the circle photo detail activity's doArrRight,
 * using nothing from the view itself.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class NextImageClickListener
  implements View.OnClickListener
{
  private CircleDetailPhotoActivity activity;

  NextImageClickListener(CircleDetailPhotoActivity paramCircleDetailPhotoActivity)
  {
    this.activity = paramCircleDetailPhotoActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.doArrRight();
  }
}
