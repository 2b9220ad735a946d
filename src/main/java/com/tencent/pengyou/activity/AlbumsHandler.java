/*
 * Receives album load results on the main thread for AlbumsActivity and updates its screen. Once
 * the activity is no longer destroyed, the progress view is hidden for every message, before the
 * message code picks a branch: load the album list, report a timeout, or report a failure. Message
 * codes other than 1, -101 and -100 only hide the progress view.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.AlbumList;

final class AlbumsHandler extends Handler
{
  private AlbumsActivity activity;

  AlbumsHandler(AlbumsActivity paramAlbumsActivity)
  {
    this.activity = paramAlbumsActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (!this.activity.isDestroy)
    {
      this.activity.progess.setVisibility(8);
      if (paramMessage.what == 1)
      {
        // The instanceof check means a code-1 message without an AlbumList payload, including a
        // null one, changes nothing beyond hiding the progress view.
        if ((paramMessage.obj instanceof AlbumList))
          this.activity.updateData((AlbumList)paramMessage.obj);
      }
      else if (paramMessage.what == -101)
      {
        this.activity.toast(R.string.toast_refresh_timeout);
        // -101 and -100 both toast and pass a retry message with true to resetTitleInfo.
        this.activity.resetTitleInfo(this.activity.getString(R.string.toast_refresh_timeout) + ",请重试.", true);
      }
      else if (paramMessage.what == -100)
      {
        AlbumsActivity albumsActivity = this.activity;
        // The payload must be a String here, because the cast would throw on any other type.
        albumsActivity.toast(albumsActivity.getString(R.string.toast_refresh_fail) + ":" + (String)paramMessage.obj);
        this.activity.resetTitleInfo(this.activity.getString(R.string.toast_refresh_fail) + ",请重试.", true);
      }
    }
  }
}
