/*
 * Maps the reply to a praise request onto its PraiseTask on the given looper. what=1 calls
 * onSuccess, and anything else fails it.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.PublishManager;

final class PraiseHandler extends Handler
{
  private PraiseTask task;

  PraiseHandler(PraiseTask paramPraiseTask, Looper paramLooper)
  {
    super(paramLooper);
    this.task = paramPraiseTask;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = "PraiseTask > handleMessage. tid=" + Thread.currentThread().getId();
    switch (paramMessage.what)
    {
    case 1:
      this.task.onSuccess();
      break;
    default:
      PublishManager.getInstance().onHeartbeat(this.task);
      // The failure state is set on the task before the manager is told it failed.
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
    }
  }
}
