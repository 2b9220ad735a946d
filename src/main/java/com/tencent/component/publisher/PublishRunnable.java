/*
 * Runnable that starts one publish task through PublishManager.startTask on whichever thread runs
 * it. It does nothing when built with a null task.
 */
package com.tencent.component.publisher;

final class PublishRunnable
  implements Runnable
{
  private PublishManager manager;
  private BasePublishTask task;

  public PublishRunnable(PublishManager paramPublishManager, BasePublishTask paramBasePublishTask)
  {
    this.manager = paramPublishManager;
    this.task = paramBasePublishTask;
  }

  @Override
  public final void run()
  {
    if (this.task != null)
    {
      StringBuilder localStringBuilder = new StringBuilder("PublishThread > run. tid=").append(Thread.currentThread().getId()).append(" ++++id=");
      // This check repeats the outer null check and only feeds the log text. startTask receives
      // the task unchanged.
      int i = this.task != null ? this.task.taskIdentity : -1;
      localStringBuilder.append(i).toString();
      PublishManager.startTask(this.manager, this.task);
    }
  }
}
