/*
 * Drives the second half of a SendTwitterTask on the given looper. what=11 carries the
 * UploadPicInfoRsp for the first picture. From it the handler builds realPicUrl and calls
 * publishContent with itself, so the later reply also returns here. what=12, -100, a null
 * response, an exception while reading the image, and unknown codes all fail the task with status
 * 3.
 */
package com.tencent.component.publisher.impl;

import FileUpload.UploadPicInfoRsp;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.util.ImageUtil;

import java.io.IOException;

final class SendTwitterHandler extends Handler
{
  private SendTwitterTask task;

  SendTwitterHandler(SendTwitterTask paramSendTwitterTask, Looper paramLooper)
  {
    super(paramLooper);
    this.task = paramSendTwitterTask;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String threadLog = "SendTwitterTask > handleMessage. tid=" + Thread.currentThread().getId();
    switch (paramMessage.what)
    {
    default:
      PublishManager.getInstance().onHeartbeat(this.task);
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
      break;
    case 1:
      this.task.onSuccess();
      break;
    case 11:
      UploadPicInfoRsp localUploadPicInfoRsp = (UploadPicInfoRsp)paramMessage.obj;
      if (localUploadPicInfoRsp != null)
      {
        // runTask resets richtype to 0, and only this path sets it to 1 before publishContent
        // passes it to addTwitter.
        this.task.richtype = 1;
        try
        {
          // Bounds and type are read from the local file at picUrls[0], the same path that runTask
          // uploaded.
          BitmapFactory.Options localOptions = ImageUtil.decodeBounds((String)this.task.picUrls.get(0));
          int i = ImageUtil.getImageType((String)this.task.picUrls.get(0));
          // Remaps ImageUtil type codes 1, 2 and 3 to 2, 3 and 1 before they go into realPicUrl.
          // Other values pass through unchanged.
          if (i == 1)
            i = 2;
          else if (i == 2)
            i = 3;
          else if (i == 3)
            i = 1;
          // realPicUrl joins, with commas and in this order: session uin, album id, photo id,
          // sloc, remapped type, height and width.
          this.task.realPicUrl = (AppSessionManager.getInstance().getSessionUin() + "," + localUploadPicInfoRsp.sAlbumID + "," + localUploadPicInfoRsp.sPhotoID + "," + localUploadPicInfoRsp.sSloc + "," + i + "," + localOptions.outHeight + "," + localOptions.outWidth);
        }
        catch (Exception localIOException)
        {
          localIOException.printStackTrace();
          this.task.resultMsg = "图片上传失败";
          PublishManager.getInstance().onHeartbeat(this.task);
          this.task.statusCode = 3;
          this.task.hasRecvResult = true;
          PublishManager.onItemTaskFail(this.task);
          // Leaving the switch here skips publishContent after the failure.
          break;
        }
        this.task.publishContent(this);
      }
      else
      {
        this.task.resultMsg = "图片上传失败";
        PublishManager.getInstance().onHeartbeat(this.task);
        this.task.statusCode = 3;
        this.task.hasRecvResult = true;
        PublishManager.onItemTaskFail(this.task);
      }
      break;
    case 12:
      this.task.resultMsg = "图片上传失败";
      PublishManager.getInstance().onHeartbeat(this.task);
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
      break;
    case -100:
      String failLog = "Twitter Fail  arg1:" + paramMessage.arg1 + "  arg2:" + paramMessage.arg2 + "  obj:" + paramMessage.obj;
      // Only arg2 10501 sets specialFail, and resultMsg is replaced only when obj is also a
      // String.
      if (paramMessage.arg2 == 10501)
      {
        this.task.specialFail = true;
        if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
          this.task.resultMsg = "您输入了不允许发表的内容，请检查后重新发表";
      }
      PublishManager.getInstance().onHeartbeat(this.task);
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
    }
  }
}
