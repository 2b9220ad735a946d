/*
 * Opens a full-screen preview of a card's photo when a row in the card detail list is tapped,
 * passing the item's lurl as the "url" extra. Taps are throttled through the activity's shared
 * lastClickPhotoTime field.
 */
package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CardDetailItemClickListener
  implements AdapterView.OnItemClickListener
{
  private CardDetailActivity activity;

  CardDetailItemClickListener(CardDetailActivity paramCardDetailActivity)
  {
    this.activity = paramCardDetailActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long id)
  {
    long l = System.currentTimeMillis();
    // ignore clicks that come within one second of the previous one
    if (l - this.activity.lastClickPhotoTime <= 1000L)
      return;
    // The time is stored before the item is checked, so a tap on an invalid row still starts a
    // one-second lockout. A rejected tap does not reset the clock: taps at 0, 300 and 1200 ms open
    // the preview at 0 and 1200 only.
    this.activity.lastClickPhotoTime = l;
    int i = (int)id;
    // The adapter id, not the position, indexes cardList. Only items of type 2 that have photo
    // info open, and only once the activity has set loadPhotoSuccessful.
    if ((id < 0L) || (id >= this.activity.cardList.size()) || (((FeedsItem)this.activity.cardList.get(i)).type != 2) || (((FeedsItem)this.activity.cardList.get(i)).photoinfo == null) || (!this.activity.loadPhotoSuccessful))
      return;
    CardDetailActivity detailActivity = this.activity;
    String photoUrl = ((FeedsItem)this.activity.cardList.get(i)).photoinfo.lurl;
    this.activity.startActivity(new Intent(detailActivity, SimplePhotoPreviewActivity.class).putExtra("url", photoUrl));
  }
}
