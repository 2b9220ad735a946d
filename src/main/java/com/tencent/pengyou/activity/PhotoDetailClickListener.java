/*
 * Forwards a click to the preview activity's onStartDetail.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PhotoDetailClickListener
  implements View.OnClickListener
{
  private CirclePhotoPreviewActivity activity;

  PhotoDetailClickListener(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.onStartDetail();
  }
}
