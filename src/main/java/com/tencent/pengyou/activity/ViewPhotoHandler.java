/*
 * Handles a photo refresh reply. The publish dialog is always closed first. A PhotoInfo payload on
 * success is loaded into the activity; failure shows the refresh-failed text with the reason, and
 * timeout shows the timeout text. Other codes only close the dialog.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.PhotoInfo;

final class ViewPhotoHandler extends Handler {

  private ViewPhotoActivity activity;

  ViewPhotoHandler(ViewPhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    activity.closePublishDialog();

    switch (msg.what) {
    case 1:
      if (msg.obj instanceof PhotoInfo) {
        PhotoInfo resp = (PhotoInfo) msg.obj;
        activity.loadData(resp);
      }
      break;
    case -100:
      // 刷新失败
      Object obj = msg.obj;
      activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + obj);
      break;
    case -101:
      // 刷新超时
      activity.toast(R.string.toast_refresh_timeout);
      break;
    }
  }
}
