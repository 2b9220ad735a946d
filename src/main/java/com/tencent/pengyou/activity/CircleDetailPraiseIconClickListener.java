/*
 * Opens a person's page when a praiser's icon is tapped, using the stTopicUserInfo stored as the
 * view's tag.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import circle.stTopicUserInfo;

final class CircleDetailPraiseIconClickListener implements View.OnClickListener {
  private CircleDetailFeedActivity activity;

  CircleDetailPraiseIconClickListener(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    stTopicUserInfo nameItem = (stTopicUserInfo) view.getTag();
    // A view with no tag is ignored instead of being passed on as null.
    if (nameItem != null)
      activity.praiseIconToPersonPage(nameItem);
  }
}
