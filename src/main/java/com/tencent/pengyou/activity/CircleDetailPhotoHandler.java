/*
 * Handles comment-fetch results for the circle photo detail screen. Each message first hides any
 * progress indicator. Code 1 loads comments from either response type; -101 and -100 toast timeout
 * and failure texts; any other code toasts the attached object's text. Every non-success branch
 * restores the footer bar when a load-more was in progress, and isRefresh is cleared after each
 * handled message.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.FetchCommentResponse;
import circle.FetchPhotoUGCResponse;

import com.tencent.pengyou.R;

final class CircleDetailPhotoHandler extends Handler
{
  private CircleDetailPhotoActivity activity;

  CircleDetailPhotoHandler(CircleDetailPhotoActivity paramCircleDetailPhotoActivity)
  {
    this.activity = paramCircleDetailPhotoActivity;
  }

  public final void handleMessage(Message msg)
  {
    // Messages that arrive after the activity is destroyed are dropped before any view is touched,
    // and isRefresh is left unchanged.
    if (this.activity.isDestroy)
      return;
    if (this.activity.isProgressShow())
      this.activity.hideProgress();
    switch (msg.what)
    {
    case 1:
      // A null result, or an object of another type, is ignored without a toast, though isRefresh
      // is still reset below.
      if (msg.obj != null)
      {
        if ((msg.obj instanceof FetchPhotoUGCResponse))
        {
          this.activity.loadComment((FetchPhotoUGCResponse)msg.obj);
          break;
        }
        if ((msg.obj instanceof FetchCommentResponse))
          this.activity.loadComment((FetchCommentResponse)msg.obj);
      }
      break;
    case -101:
      CircleDetailPhotoActivity timeoutActivity = this.activity;
      String timeoutAction = this.activity.getString(R.string.getComment);
      String timeoutText = this.activity.getString(R.string.timeout);
      timeoutActivity.toast(timeoutAction + timeoutText);
      // Only a load-more in progress gets setFooterBar(true); a failed first-page load leaves the
      // footer as it is.
      if (!this.activity.isLoadingMore())
        break;
      this.activity.setFooterBar(true);
      break;
    case -100:
      CircleDetailPhotoActivity failActivity = this.activity;
      String failAction = this.activity.getString(R.string.getComment);
      String failText = this.activity.getString(R.string.fail);
      String failMessage = failAction + failText;
      // The cast requires msg.obj to hold the failure text as a String, which is appended after a
      // colon.
      failMessage = failMessage + ":" + (String)msg.obj;
      failActivity.toast(failMessage);
      if (!this.activity.isLoadingMore())
        break;
      this.activity.setFooterBar(true);
      break;
    default:
      // Unknown codes toast only when an object is attached, and its toString() follows the action
      // label directly, with no colon.
      if (msg.obj != null)
      {
        CircleDetailPhotoActivity errorActivity = this.activity;
        String errorAction = this.activity.getString(R.string.getComment);
        String errorText = msg.obj.toString();
        String errorMessage = errorAction + errorText;
        errorActivity.toast(errorMessage);
      }
      if (this.activity.isLoadingMore())
        this.activity.setFooterBar(true);
      break;
    }
    this.activity.isRefresh = false;
  }
}
