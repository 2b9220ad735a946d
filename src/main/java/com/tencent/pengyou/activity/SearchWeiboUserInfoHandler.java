/*
 * Handles the result of looking up the user's microblog account. For every code, loading ends and
 * the message dialog closes. A success without account data shows a toast and closes the screen;
 * -101 and -100 show timeout and failure toasts.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.MicroBlogUserInfo;

import com.tencent.pengyou.R;

final class SearchWeiboUserInfoHandler extends Handler {
  
  private SearchWeiboActivity activity;
  
  SearchWeiboUserInfoHandler(final SearchWeiboActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(final Message msg) {
    if (activity.mIsDestroy) {
      return;
    }
      // Cleared before the switch, so unknown codes also end the loading state.
      activity.mIsLoading = false;
      activity.closeMsgDialog();
      switch (msg.what) {
      case 1:
        // A success whose obj is null or not a MicroBlogUserInfo counts as having no account.
        if (msg.obj != null
            && (msg.obj instanceof MicroBlogUserInfo)
            && (MicroBlogUserInfo) msg.obj != null) {
          // 已开通微博，无需处理
        } else {
          activity.appEntity.showToast("您尚未开通腾讯微博");
          activity.finish();
        }
        break;
      case -101:
        activity.appEntity.showToast(activity.getString(R.string.timeout));
        break;
      case -100:
        // msg.obj is cast to String and appended after a colon.
        activity.appEntity.showToast(activity.getString(R.string.toast_refresh_fail)
            + ":" + (String) msg.obj);
        break;
      default:
      }
  }

}
