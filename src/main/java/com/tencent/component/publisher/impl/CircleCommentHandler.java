/*
 * Delivers the reply to a circle comment request back to its CircleCommentTask on the looper
 * passed in. Only what=1 counts as success, and every other code, -100 included, takes the failure
 * path.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.PublishManager;

final class CircleCommentHandler extends Handler
{
  private CircleCommentTask task;

  CircleCommentHandler(CircleCommentTask paramCircleCommentTask, Looper paramLooper)
  {
    super(paramLooper);
    this.task = paramCircleCommentTask;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = "CircleCommentTask > handleMessage. tid=" + Thread.currentThread().getId();
    switch (paramMessage.what)
    {
    case 1:
      this.task.onSuccess();
      break;
    case -100:
    default:
      PublishManager.getInstance().onHeartbeat(this.task);
      // Status 3 and hasRecvResult are set after the heartbeat and before onItemTaskFail, so the
      // manager receives a task already marked failed.
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
    }
  }
}
