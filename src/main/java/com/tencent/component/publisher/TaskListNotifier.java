/*
 * Runnable that passes the singleton manager's task list to each registered listener with the
 * flags false and true. It reads PublishManager.instance rather than its own manager field. An
 * exception from any listener is printed and stops the rest from being notified.
 */
package com.tencent.component.publisher;

import java.util.Iterator;

final class TaskListNotifier
  implements Runnable
{
  private PublishManager manager;

  TaskListNotifier(PublishManager paramPublishManager)
  {
    this.manager = paramPublishManager;
  }

  @Override
  public final void run()
  {
    try
    {
      Iterator localIterator = PublishManager.instance.listeners.iterator();
      while (localIterator.hasNext())
        ((TaskListListener)localIterator.next()).taskListChanged(PublishManager.instance.allTasks, Boolean.valueOf(false), true);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
