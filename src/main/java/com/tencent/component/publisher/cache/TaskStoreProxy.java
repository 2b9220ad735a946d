/*
 * Forwards each TaskStore operation to a TaskDatabase created in the constructor. After close
 * releases and clears it, every write returns 1 and queryByUin returns a new empty list, so use
 * after close yields failure codes rather than an exception.
 */
package com.tencent.component.publisher.cache;

import android.content.Context;

import com.tencent.component.publisher.BasePublishTask;

import java.util.ArrayList;
import java.util.List;

public final class TaskStoreProxy extends TaskStore
{
  private TaskDatabase store;

  public TaskStoreProxy(Context context)
  {
    this.store = new TaskDatabase(context);
  }

  @Override
  public final void close()
  {
    if (this.store != null)
    {
      this.store.close();
      // Clearing the reference sends later calls down the fallback branches.
      this.store = null;
    }
  }

  @Override
  public final int delete(BasePublishTask task)
  {
    int i;
    if (this.store != null)
      i = this.store.deleteTask(task);
    else
      i = 1;
    return i;
  }

  @Override
  public final int insert(BasePublishTask task, String uin)
  {
    int i;
    if (this.store != null)
      i = this.store.insertTask(task, uin);
    else
      i = 1;
    return i;
  }

  @Override
  public final List queryByUin(String uin)
  {
    if (this.store != null)
      return this.store.queryTasks(uin);
    return new ArrayList();
  }

  @Override
  public final int update(BasePublishTask task)
  {
    int i;
    if (this.store != null)
      i = this.store.updateTask(task);
    else
      i = 1;
    return i;
  }
}
