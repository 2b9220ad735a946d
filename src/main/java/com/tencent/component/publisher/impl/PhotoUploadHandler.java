/*
 * Applies photo upload outcomes to a PhotoUploadTask on the given looper. Messages 11 and 12 carry
 * the PicUploadTask in obj, pass it to the task's static success or failure callback, and then
 * send a heartbeat to PublishManager. Message 12001 carries progress in arg1 and arg2.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.PublishManager;
import com.tencent.component.upload.image.PicUploadTask;

final class PhotoUploadHandler extends Handler
{
  private PhotoUploadTask task;

  PhotoUploadHandler(PhotoUploadTask paramPhotoUploadTask, Looper paramLooper)
  {
    super(paramLooper);
    this.task = paramPhotoUploadTask;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String threadLog = "PhotoUploadTask > handleMessage. tid=" + Thread.currentThread().getId();
    String messageLog = "PhotoUpload  arg1:" + paramMessage.arg1 + "  arg2:" + paramMessage.arg2 + "  obj:" + paramMessage.obj;
    switch (paramMessage.what)
    {
    case 11:
      PicUploadTask finishedUpload = (PicUploadTask)paramMessage.obj;
      // A what=11 message without a request still goes to onPhotoUploadFailed, which then receives
      // null.
      if (finishedUpload != null)
        PhotoUploadTask.onPhotoUploadSucceeded(this.task, finishedUpload);
      else
        PhotoUploadTask.onPhotoUploadFailed(this.task, finishedUpload);
      PublishManager.getInstance().onHeartbeat(this.task);
      break;
    case 12:
      PicUploadTask failedUpload = (PicUploadTask)paramMessage.obj;
      // A failure message without a request skips the failure callback but still sends the
      // heartbeat.
      if (failedUpload != null)
        PhotoUploadTask.onPhotoUploadFailed(this.task, failedUpload);
      PublishManager.getInstance().onHeartbeat(this.task);
      break;
    case 12001:
      // Example: arg1=30 and arg2=120 give 100*30/120 = 25. The multiply comes first, so integer
      // division does not truncate the result to 0.
      String.format("进度：%d", new Object[] { Integer.valueOf(100 * paramMessage.arg1 / paramMessage.arg2) });
    }
  }
}
