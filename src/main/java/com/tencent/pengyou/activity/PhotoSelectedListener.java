/*
 * Tracks the selected photo position in the preview gallery.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

final class PhotoSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  private CirclePhotoPreviewActivity activity;

  PhotoSelectedListener(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The index is stored first, so updateCurrentPage reads the new position. When nothing is
    // selected, the old index is kept.
    this.activity.mCurPhotoIndex = paramInt;
    this.activity.updateCurrentPage();
  }

  @Override
  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
