/*
 * Maps replies to a blog post request onto its SendBlogTask on the given looper. Codes 1 and 10001
 * complete the task, and -100 and any other code fail it. Code 10001 and unrecognized codes are
 * also passed to the app's toast handler first.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;

final class SendBlogHandler extends Handler
{
  private SendBlogTask task;

  SendBlogHandler(SendBlogTask paramSendBlogTask, Looper paramLooper)
  {
    super(paramLooper);
    this.task = paramSendBlogTask;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    String threadLog = "SendBlogTask > handleMessage. tid=" + Thread.currentThread().getId();
    switch (paramMessage.what)
    {
    // Unrecognized codes are shown through the toast handler and then fail the task with status 3.
    default:
      ((AppEnvironment)App.getAppDelegate()).getToastHandler().dispatchMessage(paramMessage);
      PublishManager.getInstance().onHeartbeat(this.task);
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
      break;
    case 1:
      this.task.onSuccess();
      break;
    case -100:
      String failLog = "Blog Fail  arg1:" + paramMessage.arg1 + "  arg2:" + paramMessage.arg2 + "  obj:" + paramMessage.obj;
      // A String obj becomes the task's resultMsg before the failure is reported. Other obj types
      // leave resultMsg unchanged.
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
        this.task.resultMsg = ((String)paramMessage.obj);
      PublishManager.getInstance().onHeartbeat(this.task);
      this.task.statusCode = 3;
      this.task.hasRecvResult = true;
      PublishManager.onItemTaskFail(this.task);
      break;
    case 10001:
      ((AppEnvironment)App.getAppDelegate()).getToastHandler().dispatchMessage(paramMessage);
      // Code 10001 still counts as success, and its toast is dispatched just before onSuccess.
      this.task.onSuccess();
    }
  }
}
