/*
 * Completes or fails its ReplyTask from the reply message on the given looper. Only what=1 means
 * success.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.PublishManager;

final class ReplyHandler extends Handler
{
  private ReplyTask task;

  ReplyHandler(ReplyTask paramReplyTask, Looper paramLooper)
  {
    super(paramLooper);
    this.task = paramReplyTask;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = "ReplyTask > handleMessage. tid=" + Thread.currentThread().getId();
    switch (paramMessage.what)
    {
    case 1:
      this.task.onSuccess();
      break;
    default:
      PublishManager.getInstance().onHeartbeat(this.task);
      // The task is marked failed and as having a result before onItemTaskFail runs.
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
    }
  }
}
