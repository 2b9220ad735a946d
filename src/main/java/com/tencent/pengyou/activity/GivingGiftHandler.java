/*
 * Handles the reply to sending a gift. After the activity is destroyed, only success is reported,
 * as a toast. Otherwise, success for the FSsendGift command re-enables editing, clears the form,
 * closes the sending dialog, sets RESULT_OK and finishes.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class GivingGiftHandler extends Handler {
  private GivingGiftActivity activity;

  GivingGiftHandler(GivingGiftActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (activity.isDestroy) {
      if (1 == msg.what)
        activity.toast(R.string.give_gift_success);
    } else {
      // The command name is read from the message's data bundle, and a success reply for any other
      // command is ignored.
      String cmd = (String) msg.getData().get("cmd");
      switch (msg.what) {
      case 1:
        if ("PengyouSvc.FSsendGift".equals(cmd)) {
          activity.enableEdit();
          activity.clearUI();
          activity.closeMsgDialog();
          activity.toast(R.string.give_gift_success);
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        }
        break;
      case -100:
        // Failure and timeout also re-enable editing and close the sending dialog.
        activity.enableEdit();
        activity.closeMsgDialog();
        if (msg.obj != null) {
          activity.toast(activity.getString(R.string.give_gift_fail) + ":"
              + (String) msg.obj);
        } else {
          activity.toast(R.string.give_gift_fail);
        }
        break;
      case -101:
        activity.enableEdit();
        activity.closeMsgDialog();
        // The timeout case reuses the publish-mood timeout text.
        activity.toast(R.string.publish_mood_time_out);
        break;
      }
    }
  }
}
