/*
 * Callback that receives the manager's current task list together with two change flags.
 */
package com.tencent.component.publisher;

import java.util.List;

public abstract interface TaskListListener
{
  public abstract void taskListChanged(List paramList, Boolean paramBoolean, boolean refreshFeeds);
}
