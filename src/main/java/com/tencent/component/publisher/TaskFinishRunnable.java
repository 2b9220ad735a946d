/*
 * Runnable for a finished task. It first reports the task's status through its status callback.
 * Then, in finally, so even if the callback throws, it removes the task from the singleton manager
 * and enqueues it again. Last, it posts a ScheduleRunnable on the main looper one second later.
 */
package com.tencent.component.publisher;

import android.os.Handler;
import android.os.Looper;

final class TaskFinishRunnable
  implements Runnable
{
  private BasePublishTask task;

  TaskFinishRunnable(BasePublishTask paramBasePublishTask)
  {
    this.task = paramBasePublishTask;
  }

  @Override
  public final void run()
  {
    try
    {
      if (this.task.statusUpdateCallback != null)
      {
        TaskStatusCallback localTaskStatusCallback = this.task.statusUpdateCallback;
        Integer localInteger = Integer.valueOf(this.task.statusCode);
        // The boxed status above is never passed on, because onStatusUpdate takes no arguments.
        localTaskStatusCallback.onStatusUpdate();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      PublishManager.instance.remove(this.task);
      PublishManager.instance.enqueue(this.task);
      new Handler(Looper.getMainLooper()).postDelayed(new ScheduleRunnable(this), 1000L);
    }
  }
}
