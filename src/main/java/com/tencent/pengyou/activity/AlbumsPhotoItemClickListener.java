/*
 * Opens the photo that was tapped in the activity's album grid, passing both the photo and its
 * list position to toViewPhotoActivity.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cannon.Photo;

final class AlbumsPhotoItemClickListener
  implements AdapterView.OnItemClickListener
{
  private AlbumsActivity activity;

  AlbumsPhotoItemClickListener(AlbumsActivity paramAlbumsActivity)
  {
    this.activity = paramAlbumsActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The Photo comes from the tag of the tapped row view, not from the adapter, so each row must
    // carry its Photo as its tag.
    Photo localPhoto = (Photo)paramView.getTag();
    this.activity.toViewPhotoActivity(localPhoto, paramInt);
  }
}
