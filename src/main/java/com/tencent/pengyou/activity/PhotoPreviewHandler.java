/*
 * Applies photo-list fetch replies to CirclePhotoPreviewActivity. A successful reply replaces the
 * stored response and redraws, and any other code shows a toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import circle.FetchPhotoListResponse;

import com.tencent.pengyou.R;

final class PhotoPreviewHandler extends Handler
{
  private CirclePhotoPreviewActivity activity;

  PhotoPreviewHandler(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Every message clears refreshing, including error messages.
    this.activity.refreshing = false;
    switch (paramMessage.what)
    {
    case 1:
    {
      FetchPhotoListResponse localFetchPhotoListResponse = (FetchPhotoListResponse)paramMessage.obj;
      // An empty photo list leaves the previous response and screen as they were.
      if (!localFetchPhotoListResponse.photo_list.isEmpty())
      {
        this.activity.resp = localFetchPhotoListResponse;
        this.activity.updateUIFromServer();
      }
      break;
    }
    default:
      // Non-empty text in the payload takes priority over the generic timeout and failure texts.
      if ((paramMessage.obj != null) && (!TextUtils.isEmpty(paramMessage.obj.toString())))
      {
        this.activity.toast(paramMessage.obj.toString());
        break;
      }
      if (paramMessage.what == -101)
      {
        this.activity.toast(R.string.toast_refresh_timeout);
        break;
      }
      this.activity.toast(R.string.toast_refresh_fail);
      break;
    }
  }
}
