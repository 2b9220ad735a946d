package com.tencent.pengyou.activity;

import android.view.View;

final class CircleFeedRefreshClickListener
  implements View.OnClickListener
{
  private CircleFeedActivity activity;

  CircleFeedRefreshClickListener(CircleFeedActivity paramCircleFeedActivity)
  {
    this.activity = paramCircleFeedActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Forwards the click to doCommentChoose and changes no other state.
    this.activity.doCommentChoose();
  }
}
