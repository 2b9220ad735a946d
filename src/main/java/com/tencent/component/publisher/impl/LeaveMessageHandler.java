/*
 * Turns the reply to a leave-message request into the outcome of its LeaveMessageTask, on the
 * looper it was built with. what=1 calls onSuccess, and any other code fails the task.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.PublishManager;

final class LeaveMessageHandler extends Handler
{
  private LeaveMessageTask task;

  LeaveMessageHandler(LeaveMessageTask paramLeaveMessageTask, Looper paramLooper)
  {
    super(paramLooper);
    this.task = paramLeaveMessageTask;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = "LeaveMessageTask > handleMessage. tid=" + Thread.currentThread().getId();
    switch (paramMessage.what)
    {
    case 1:
      this.task.onSuccess();
      break;
    default:
      PublishManager.getInstance().onHeartbeat(this.task);
      // The failure fields are written before onItemTaskFail so the manager reads the failed state
      // on the task.
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
    }
  }
}
