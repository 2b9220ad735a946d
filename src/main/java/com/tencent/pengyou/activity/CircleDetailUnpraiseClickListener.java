/*
 * Forwards a click to the activity's praise action with false, the same call that
 * CircleDetailPraiseClickListener makes with true.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CircleDetailUnpraiseClickListener implements
    android.view.View.OnClickListener {
  private CircleDetailFeedActivity activity;

  CircleDetailUnpraiseClickListener(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onClickPraiseButton(false);
  }

}
