/*
 * When clicked, opens the publish box screen from the circle feed with an explicit intent that
 * carries no extras.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.component.publisher.ui.PublishBoxActivity;

final class CircleFeedPublishClickListener implements View.OnClickListener {

  private CircleFeedActivity activity;

  CircleFeedPublishClickListener(CircleFeedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {

    Intent intent = new Intent();
    intent.setClass(activity, PublishBoxActivity.class);
    activity.startActivity(intent);
  }

}
