/*
 * Runnable that applies one PhotoItem result to the picture wall. It finds the first item whose
 * hash equals the item's label and maps the item's index to a new firstValue: 5 to 3, 4 to 5, 2 to
 * 4, anything else unchanged. It then refreshes the list only while the activity is in front.
 */
package com.tencent.pengyou.adapter;

import com.tencent.pengyou.manager.PhotoItem;
import com.tencent.pengyou.model.AccountKey;

/**
 * 根据图片加载结果更新照片墙项状态
 */
final class PicWallStatusUpdater
implements Runnable
{
private FrontObserver owner;
private Object message;

PicWallStatusUpdater(FrontObserver paramFrontObserver, Object paramObject)
{
  this.owner = paramFrontObserver;
  this.message = paramObject;
}

@Override
public final void run()
{
  PhotoItem localPhotoItem = (PhotoItem)this.message;
  String str = localPhotoItem.label;
  int i = 0;
  int j = this.owner.owner.getCount();
  while (i < j)
  {
    if ((((AccountKey)this.owner.owner.getItem(i)).hash != null) && (((AccountKey)this.owner.owner.getItem(i)).hash.compareTo(str) == 0))
    {
      switch (localPhotoItem.index)
      {
      default:
        break;
      case 5:
        ((AccountKey)this.owner.owner.getItem(i)).firstValue = 3;
        break;
      case 4:
        ((AccountKey)this.owner.owner.getItem(i)).firstValue = 5;
        break;
      case 2:
        ((AccountKey)this.owner.owner.getItem(i)).firstValue = 4;
      }
      if (this.owner.owner.activity.mIsFront)
        this.owner.owner.notifyDataSetChanged();
      // Only the first matching slot is updated. When the activity is in front, a match triggers a
      // second refresh after the loop.
      break;
    }
    i++;
  }
  if (this.owner.owner.activity.mIsFront)
    this.owner.owner.notifyDataSetChanged();
}
}
