package com.tencent.component.publisher;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * ConcurrentLinkedQueue: safe for concurrent access, iterators are weakly consistent, and null
 * elements are rejected.
 */
public class TaskQueue
{
  private ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
  private final String tag = TaskQueue.class.getName();

  protected final boolean enqueue(BasePublishTask task)
  {
    Thread.currentThread().getId();
    boolean bool;
    if (task != null)
    {
      // The stamp is set on every enqueue, so enqueuing a task again resets its createTime.
      task.createTime = System.currentTimeMillis();
      // There is no duplicate check; a task enqueued twice appears twice.
      bool = this.queue.add(task);
    }
    else
      bool = false;
    return bool;
  }

  // Skips null tasks and failed tasks
  protected boolean enqueueAll(List paramList)
  {
    Thread.currentThread().getId();
    boolean bool;
    if (paramList != null)
    {
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        BasePublishTask localBasePublishTask = (BasePublishTask)localIterator.next();
        if ((localBasePublishTask != null) && (localBasePublishTask.statusCode != 3))
          this.queue.add(localBasePublishTask);
      }
      bool = true;
    }
    else
      bool = false;
    return bool;
  }

  protected boolean remove(BasePublishTask paramBasePublishTask)
  {
    Thread.currentThread().getId();
    // Removes one occurrence matched by equals, and returns false if none is found.
    return this.queue.remove(paramBasePublishTask);
  }

  protected final void clear()
  {
    this.queue.clear();
  }

  protected final boolean isEmpty()
  {
    boolean bool;
    if (this.queue != null)
      bool = this.queue.isEmpty();
    else
      bool = true;
    return bool;
  }

  // Returns the first non-cancelled task with the highest priority, stopping early at a high-priority one
  protected final BasePublishTask peekNext()
  {
    Thread.currentThread().getId();
    BasePublishTask localBasePublishTask1 = null;
    Iterator localIterator = this.queue.iterator();
    while (localIterator.hasNext())
    {
      BasePublishTask localBasePublishTask2 = (BasePublishTask)localIterator.next();
      // Ties keep the earlier task. Example: priorities 2, 1, 2, 3 pick the first 2, then the 3.
      // Returns null when the queue is empty or every task is cancelled, and removes nothing.
      if ((localBasePublishTask2.isCancel) || ((localBasePublishTask1 != null) && (localBasePublishTask2.priority <= localBasePublishTask1.priority)))
        continue;
      localBasePublishTask1 = localBasePublishTask2;
      if (localBasePublishTask2.priority == 3)
        break;
    }
    return localBasePublishTask1;
  }

  /**
   * Returns the first match in queue order, or null if none matches.
   */
  public final BasePublishTask findByIdentity(int paramInt)
  {
    BasePublishTask localBasePublishTask1 = null;
    Iterator localIterator = this.queue.iterator();
    while (localIterator.hasNext())
    {
      BasePublishTask localBasePublishTask2 = (BasePublishTask)localIterator.next();
      if ((localBasePublishTask2 != null) && (localBasePublishTask2.taskIdentity == paramInt))
      {
        localBasePublishTask1 = localBasePublishTask2;
        break;
      }
    }
    return localBasePublishTask1;
  }
}
