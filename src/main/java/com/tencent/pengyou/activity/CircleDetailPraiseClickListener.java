/*
 * Forwards a click to the activity's praise action with true; CircleDetailUnpraiseClickListener
 * makes the same call with false.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CircleDetailPraiseClickListener implements View.OnClickListener {
  private CircleDetailFeedActivity activity;

  CircleDetailPraiseClickListener(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onClickPraiseButton(true);
  }
}
