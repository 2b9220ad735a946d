/*
 * Holds pending publish tasks in a ConcurrentLinkedQueue, in insertion order, so it can be used
 * from several threads. Tasks are added one at a time, stamped with createTime, or in bulk, where
 * failed tasks are skipped. peekNext picks the next task by priority but does not remove it, so
 * the caller must remove the chosen task itself. Lookup by taskIdentity returns the earliest match
 * in the queue.
 */
package com.tencent.component.publisher;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueue
{
  private ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
  private final String tag = TaskQueue.class.getName();

  protected final boolean enqueue(BasePublishTask task)
  {
    Thread.currentThread().getId();
    boolean added;
    if (task != null)
    {
      task.createTime = System.currentTimeMillis();
      // The queue accepts duplicates, so enqueueing a task that is already present adds a second
      // entry.
      added = this.queue.add(task);
    }
    else
      added = false;
    return added;
  }

  // Skips null tasks and failed tasks
  protected boolean enqueueAll(List paramList)
  {
    Thread.currentThread().getId();
    boolean accepted;
    if (paramList != null)
    {
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        BasePublishTask localBasePublishTask = (BasePublishTask)localIterator.next();
        // Null entries must be filtered out because ConcurrentLinkedQueue rejects null. Tasks
        // added in bulk keep their old createTime, unlike those added by enqueue.
        if ((localBasePublishTask != null) && (localBasePublishTask.statusCode != 3))
          this.queue.add(localBasePublishTask);
      }
      // Returns true for any non-null list, even when every entry was skipped.
      accepted = true;
    }
    else
      accepted = false;
    return accepted;
  }

  protected boolean remove(BasePublishTask paramBasePublishTask)
  {
    Thread.currentThread().getId();
    // Removes one entry equal to the task and returns false if none is found.
    return this.queue.remove(paramBasePublishTask);
  }

  protected final void clear()
  {
    this.queue.clear();
  }

  protected final boolean isEmpty()
  {
    boolean empty;
    if (this.queue != null)
      empty = this.queue.isEmpty();
    else
      empty = true;
    return empty;
  }

  // Returns the first non-cancelled task with the highest priority, stopping early at a high-priority one
  protected final BasePublishTask peekNext()
  {
    Thread.currentThread().getId();
    BasePublishTask best = null;
    Iterator localIterator = this.queue.iterator();
    while (localIterator.hasNext())
    {
      BasePublishTask candidate = (BasePublishTask)localIterator.next();
      // A candidate replaces best only if its priority is strictly greater, so among equal
      // priorities the one queued earliest wins. For example, priorities 2, 1, 2, 3, 2 select the
      // fourth task and stop there, while 2, 1, 2 select the first. The result is null when the
      // queue is empty or every task is cancelled.
      if ((candidate.isCancel) || ((best != null) && (candidate.priority <= best.priority)))
        continue;
      best = candidate;
      if (candidate.priority == 3)
        break;
    }
    return best;
  }

  public final BasePublishTask findByIdentity(int paramInt)
  {
    BasePublishTask found = null;
    Iterator localIterator = this.queue.iterator();
    while (localIterator.hasNext())
    {
      BasePublishTask candidate = (BasePublishTask)localIterator.next();
      if ((candidate != null) && (candidate.taskIdentity == paramInt))
      {
        found = candidate;
        break;
      }
    }
    return found;
  }
}
