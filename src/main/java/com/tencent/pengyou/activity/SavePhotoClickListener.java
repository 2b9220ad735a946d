/*
 * Runs the preview activity's onSavePhoto when clicked. An IOException that reaches the catch is
 * printed instead of propagating.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import java.io.IOException;

final class SavePhotoClickListener
  implements View.OnClickListener
{
  private CirclePhotoPreviewActivity activity;

  SavePhotoClickListener(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    try
    {
      if (false)
        throw (IOException)null;
      this.activity.onSavePhoto();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
}
