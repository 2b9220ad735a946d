/*
 * Runnable that removes one task from the singleton PublishManager's task list and then passes the
 * updated list to every registered listener, with both flags set to true. The try wraps the whole
 * loop, so an exception from removal or from any listener is printed and the remaining listeners
 * are not told.
 */
package com.tencent.component.publisher;

import java.util.Iterator;
import java.util.List;

final class RemoveTaskRunnable
  implements Runnable
{
  private BasePublishTask task;

  RemoveTaskRunnable(BasePublishTask paramBasePublishTask)
  {
    this.task = paramBasePublishTask;
  }

  @Override
  public final void run()
  {
    boolean removed = true;
    try
    {
      PublishManager.instance.allTasks.remove(this.task);
      Iterator localIterator = PublishManager.instance.listeners.iterator();
      while (localIterator.hasNext())
      {
        TaskListListener localTaskListListener = (TaskListListener)localIterator.next();
        List localList = PublishManager.instance.allTasks;
        Boolean localBoolean = Boolean.valueOf(removed);
        localTaskListListener.taskListChanged(localList, localBoolean, removed);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
