package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views so a recycled row needs no findViewById.
 */
final class FriendViewHolder
{
  ImageView avatar;
  TextView nameView;
  TextView statusView;
  private AlbumChooserAdapter adapter;

  FriendViewHolder(AlbumChooserAdapter paramAlbumChooserAdapter)
  {
    this.adapter = paramAlbumChooserAdapter;
  }
}
