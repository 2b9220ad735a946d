/*
 * Forwards a click to the preview activity's doBack.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PhotoBackClickListener
  implements View.OnClickListener
{
  private CirclePhotoPreviewActivity activity;

  PhotoBackClickListener(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.doBack();
  }
}
