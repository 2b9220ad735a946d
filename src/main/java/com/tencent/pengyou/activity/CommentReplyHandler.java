/*
 * Receives the result of sending a comment reply and updates the screen by the result code. Code 1
 * means success, -101 means timeout, and -100 means failure, with a message in obj.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CommentReplyHandler extends Handler {

  private CommentReplyActivity activity;
  
  CommentReplyHandler(final CommentReplyActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(final Message msg) {
    // Once the activity is destroyed, only the success toast is shown; the dialog, edit field and
    // list are left alone.
    if (activity.isDestroy) {
      if (msg.what == 1) {
        activity.toast(R.string.toast_reply_success);
      }
      return;
    }
    // The publish dialog closes for every code, including codes not handled below.
    activity.publishDialog.dismiss();
    if (msg.what == 1) {
      activity.clearEdit();
      activity.toast(R.string.toast_reply_success);
      activity.refreshComment();
      activity.showLastVisiblePosition();
    } else if (msg.what == -101) {
      activity.toast(R.string.toast_reply_timeout);
    } else if (msg.what == -100) {
      // msg.obj is cast to String and appended after a colon to the failure text.
      activity.toast(activity.getString(R.string.toast_reply_fail) + ":"
          + (String) msg.obj);
    }
  }
}
