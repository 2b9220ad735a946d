/*
 * Delivers a profile request result to CircleDetailFeedActivity. On success it loads the Profile;
 * failure, timeout or any other code that carries an object shows a toast. Nothing happens once
 * the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.Profile;

import com.tencent.pengyou.R;

final class CircleDetailProfileHandler extends Handler {
  private CircleDetailFeedActivity activity;

  CircleDetailProfileHandler(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (activity.isDestroy)
      return;

    switch (msg.what) {
    case 1:
      if (msg.obj != null) {
        // A success whose payload is not a Profile is dropped without any message.
        if (msg.obj instanceof Profile)
          activity.loadProfile((Profile) msg.obj);
      }
      break;
    case -100:
      String errorText = (String) msg.obj;
      activity.toast(activity.getString(R.string.fail) + ":" + errorText);
      break;
    case -101:
      activity.toast(R.string.timeout);
      break;
    default:
      if (msg.obj != null) {
        activity.toast(msg.obj.toString());
      }
      break;
    }
  }
}
