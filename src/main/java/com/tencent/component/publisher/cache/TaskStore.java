/*
 * Abstract contract for persisting publish tasks: insert under a uin, update, delete, query by
 * uin, and close.
 */
package com.tencent.component.publisher.cache;

import com.tencent.component.publisher.BasePublishTask;

import java.util.List;

public abstract class TaskStore
{
  public abstract void close();

  public abstract int delete(BasePublishTask task);

  public abstract int insert(BasePublishTask task, String uin);

  public abstract List queryByUin(String uin);

  public abstract int update(BasePublishTask task);
}
