/*
 * Receives the reply to a praise request and updates the owning CircleDetailFeedActivity. It
 * always clears the praising flag, returns early if the activity is destroyed, and hides any
 * progress indicator. When what is 1 it reloads the praise display and broadcasts that a praise
 * was added. Otherwise it shows a failure, timeout or generic toast.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CircleDetailPraiseHandler extends Handler {
  private CircleDetailFeedActivity activity;

  CircleDetailPraiseHandler(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    activity.praising = false;

    if (activity.isDestroy)
      return;

    if (activity.isProgressShow()) {
      activity.hideProgress();
    }

    switch (msg.what) {
    case 1:
      // 赞成功
      activity.loadPariseOrCancel(2);

      Intent intent = new Intent();
      intent.setAction("circle_action_detail_modify_priase");
      intent.putExtra("cirlce_action_data_praise_type", true);
      activity.sendBroadcast(intent);
      break;
    case -100:
      // 赞失败
      activity.toast(activity.getString(R.string.tab_text_praise)
          + activity.getString(R.string.fail) + ":" + (String) msg.obj);
      break;
    case -101:
      // 赞超时
      activity.toast(activity.getString(R.string.tab_text_praise)
          + activity.getString(R.string.timeout));
      break;
    default:
      if (msg.obj != null) {
        activity.toast(activity.getString(R.string.tab_text_praise)
            + msg.obj.toString());
      }
      break;
    }
  }
}
