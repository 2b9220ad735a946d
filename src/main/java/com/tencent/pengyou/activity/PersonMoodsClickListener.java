/*
 * Opens the detail for the clicked entry. The view's tag must hold a Twitter object, which is
 * passed to the activity's toDetail; views without a tag are ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.Twitter;

final class PersonMoodsClickListener
  implements View.OnClickListener
{
  private PersonMoodsActivity activity;

  PersonMoodsClickListener(PersonMoodsActivity paramPersonMoodsActivity)
  {
    this.activity = paramPersonMoodsActivity;
  }

  public final void onClick(View paramView)
  {
    if (paramView.getTag() != null)
    {
      Twitter localTwitter = (Twitter)paramView.getTag();
      this.activity.toDetail(localTwitter);
    }
  }
}
