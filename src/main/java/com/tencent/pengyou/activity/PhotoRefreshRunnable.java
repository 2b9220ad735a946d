/*
 * Starts a doRefresh(0) on the preview activity.
 */
package com.tencent.pengyou.activity;

final class PhotoRefreshRunnable
  implements Runnable
{
  private CirclePhotoPreviewActivity activity;

  PhotoRefreshRunnable(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void run()
  {
    this.activity.doRefresh(0);
  }
}
