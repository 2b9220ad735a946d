/*
 * Receives the reply to a cancel-praise request and updates the owning CircleDetailFeedActivity.
 * It always clears the praising flag and hides any progress indicator first. When what is 1 it
 * refreshes the praise display and broadcasts the change. Otherwise it shows a failure, timeout or
 * generic toast.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CircleDetailCancelPraiseHandler extends Handler {
  private CircleDetailFeedActivity activity;

  CircleDetailCancelPraiseHandler(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    // The flag is cleared before the destroy check, so it is reset even when the activity is
    // already gone.
    activity.praising = false;

    if (activity.isDestroy)
      return;

    if (activity.isProgressShow()) {
      activity.hideProgress();
    }

    switch (msg.what) {
    case 1:
      // 取消赞成功
      activity.loadPariseOrCancel(1);

      Intent intent = new Intent();
      intent.setAction("circle_action_detail_modify_priase");
      // false marks this broadcast as a cancellation, while CircleDetailPraiseHandler sends true
      // under the same key.
      intent.putExtra("cirlce_action_data_praise_type", false);
      activity.sendBroadcast(intent);
      break;
    case -100:
      // 取消赞失败
      activity.toast(activity.getString(R.string.tab_text_cancel_praise)
          + activity.getString(R.string.fail) + ":" + (String) msg.obj);
      break;
    case -101:
      // 取消赞超时
      activity.toast(activity.getString(R.string.tab_text_cancel_praise)
          + activity.getString(R.string.timeout));
      break;
    default:
      if (msg.obj != null) {
        activity.toast(activity.getString(R.string.tab_text_cancel_praise)
            + msg.obj.toString());
      }
      break;
    }
  }
}
