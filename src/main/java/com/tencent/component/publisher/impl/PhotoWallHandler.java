/*
 * Settles its PhotoWallTask from the reply on the given looper. what=1 succeeds, and every other
 * code fails the task with status 3.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.PublishManager;

final class PhotoWallHandler extends Handler
{
  private PhotoWallTask task;

  PhotoWallHandler(PhotoWallTask paramPhotoWallTask, Looper paramLooper)
  {
    super(paramLooper);
    this.task = paramPhotoWallTask;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = "PhotoWallTask > handleMessage. tid=" + Thread.currentThread().getId();
    switch (paramMessage.what)
    {
    case 1:
      this.task.onSuccess();
      break;
    default:
      PublishManager.getInstance().onHeartbeat(this.task);
      // Status 3 and hasRecvResult must be in place before onItemTaskFail is called.
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
    }
  }
}
