/*
 * Caches a row's cover image, name and count views, along with the AlbumChooserAdapter the holder
 * was created for.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder
{
  ImageView coverView;
  TextView nameView;
  TextView countView;
  private AlbumChooserAdapter adapter;

  FriendViewHolder(AlbumChooserAdapter paramAlbumChooserAdapter)
  {
    this.adapter = paramAlbumChooserAdapter;
  }
}
