/*
 * Holds the avatar, badge and row layout views of one UploadGridAdapter grid item, together with
 * its owning adapter.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class ItemViewHolder
{
  public ImageView avatarView;
  public ImageView badgeView;
  public RelativeLayout rowLayout;
  private UploadGridAdapter owner;

  ItemViewHolder(UploadGridAdapter paramUploadGridAdapter)
  {
    this.owner = paramUploadGridAdapter;
  }
}
