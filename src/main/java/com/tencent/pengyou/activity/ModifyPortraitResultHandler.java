package com.tencent.pengyou.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;

final class ModifyPortraitResultHandler extends Handler{
  
  private ModifyPortraitActivity activity;
  
  ModifyPortraitResultHandler(final ModifyPortraitActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(final Message msg) {
    // After destroy, only a success still informs the user; every other message is dropped.
    if (activity.isDestroy) {
      // 已销毁时只需拦截上传成功分支
      if (601 == msg.what) {
        activity.toast(R.string.upload_portrait_success);
      }
      return;
    }
    switch (msg.what) {
    case 601: // 上传成功
      activity.closePublishDialog();
      activity.toast(R.string.upload_portrait_success);
      // RESULT_OK tells the caller that the portrait changed.
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
      break;
    case 602: // 上传失败
      activity.closePublishDialog();
      if (msg.obj != null) {
        // Only this exact not-logged-in message switches account and closes the screen.
        if ("对不起,您没有登录".equals(msg.obj)) {
          activity.toast("身份失效，请重新登录");
          activity.menuAccountChange();
          activity.finish();
        } else {
          // Other server text is appended to the failure message.
          activity.toast(activity.getString(R.string.upload_portrait_fail)
              + ":" + msg.obj);
        }
      } else {
        activity.toast(R.string.upload_portrait_fail);
      }
      return;
    case 0:
      // Reloads the icon from desUserHeaderImg.
      activity.userIconBmp = CachedImageDrawable.loadBitmap(activity.desUserHeaderImg);
      activity.userIcon.setImageBitmap(activity.userIconBmp);
      break;
    default:
      break;
    }
  }

}
