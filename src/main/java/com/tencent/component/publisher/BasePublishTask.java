/*
 * Base class for serializable publish jobs that PublishManager queues and runs. start stamps the
 * run time and calls runTask. If runTask throws, start records the message, marks the task failed
 * (status 3) and hands it to the manager's failure path. onSuccess marks status 2, notifies the
 * status callback and then reports to the manager. The public fields hold the status, priority,
 * retry and timing state that TaskQueue and the manager read. updateProgress forwards string
 * progress to the status callback.
 */
package com.tencent.component.publisher;

import java.io.Serializable;

import com.tencent.component.publisher.ui.PublishUiHelper;

public abstract class BasePublishTask
  implements PublishableTask, Serializable
{
  public static final int MAX_RETRY_COUNT = 3;
  /**
   * Higher values win in TaskQueue.peekNext, which stops searching as soon as it finds
   * PRIORITY_HIGH.
   */
  public static final int PRIORITY_HIGH = 3;
  public static final int PRIORITY_LOWER = 1;
  public static final int PRIORITY_NORMAL = 2;
  public static final int TASK_FAIL_TYPE_BIS = 0;
  public static final int TASK_FAIL_TYPE_NETWORK = 1;
  /**
   * These values are kept in statusCode. start sets FAILED, onSuccess sets SUCCES, and
   * TaskQueue.enqueueAll skips FAILED tasks.
   */
  public static final int TASK_STATUS_FAILED = 3;
  public static final int TASK_STATUS_PENDING = 0;
  public static final int TASK_STATUS_RUNNING = 1;
  public static final int TASK_STATUS_SUCCES = 2;
  public static final int TASK_STATUS_WAITTING_RETRY = 4;
  public static final int TASK_TYPE_IMAGE = 1;
  public static final int TASK_TYPE_TEXT = 0;
  public TaskCallback callback;
  public long createTime;
  /**
   * Set to true by both the failure path in start and by onSuccess, so it marks that an outcome
   * has arrived.
   */
  public boolean hasRecvResult = false;
  public boolean isCancel;
  public long lastRunedTime;
  public String progressInfo;
  public int resultCode;
  public String resultMsg;
  public int retryCount;
  public boolean specialFail = false;
  public int statusCode;
  public TaskStatusCallback statusUpdateCallback;
  public long taskId;
  public int taskIdentity;
  public int taskType;
  /**
   * Starts at PRIORITY_NORMAL.
   */
  public int priority = 2;
  /**
   * Starts at TASK_FAIL_TYPE_BIS.
   */
  public int taskFailType = 0;
  public long waittingTime;

  /**
   * The default timeout is 40 seconds, in milliseconds. Subclasses may override it.
   */
  protected long getTimeout()
  {
    return 40000L;
  }

  protected void onPrepare()
  {
  }

  public final void updateProgress(Object progress)
  {
    // A non-null value that is not a String still triggers the callback, which then gets the
    // previous progressInfo unchanged.
    if (progress != null)
    {
      if ((progress instanceof String))
        this.progressInfo = ((String)progress);
      BasePublishTask.class.getName();
      StringBuilder progressLog = new StringBuilder(String.valueOf(getTitle())).append(" 000 onProgressUpdate task progress ");
      String progressText = this.progressInfo;
      if (this.statusUpdateCallback != null)
      {
        PublishUiHelper.class.getName();
        StringBuilder uiProgressLog = new StringBuilder(String.valueOf(getTitle())).append(" onProgressUpdate task progress ");
        String uiProgressText = this.progressInfo;
        this.statusUpdateCallback.onResult(this.progressInfo);
      }
      else
      {
        BasePublishTask.class.getName();
        StringBuilder noCallbackLog = new StringBuilder(String.valueOf(getTitle())).append(" Callback null*** ");
      }
    }
  }

  public Object getExtra()
  {
    return null;
  }

  /**
   * Runs on the publishing thread: sends the task through runTask. The reply comes later through
   * the task's handler; a send that throws fails the task at once.
   */
  public final void start()
  {
    this.lastRunedTime = System.currentTimeMillis();
    try
    {
      runTask();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.resultMsg = localException.getMessage();
      // The heartbeat goes out first, and statusCode and hasRecvResult are set before
      // onItemTaskFail runs, so the manager's failure handler sees the task as failed with a
      // result.
      PublishManager.getInstance().onHeartbeat(this);
      this.statusCode = 3;
      this.hasRecvResult = true;
      PublishManager.onItemTaskFail(this);
    }
  }

  public final void onSuccess()
  {
    PublishManager.getInstance().onHeartbeat(this);
    this.lastRunedTime = System.currentTimeMillis();
    this.hasRecvResult = true;
    // A non-null callback is only checked here and is never invoked.
    if (this.callback != null)
      Integer.valueOf(this.taskIdentity);
    this.statusCode = 2;
    // Status listeners get onStatusUpdate and then the latest progress text, both before the
    // manager's success handler runs.
    if (this.statusUpdateCallback != null)
    {
      TaskStatusCallback localTaskStatusCallback = this.statusUpdateCallback;
      Integer.valueOf(this.statusCode);
      localTaskStatusCallback.onStatusUpdate();
      BasePublishTask.class.getName();
      StringBuilder localStringBuilder = new StringBuilder(String.valueOf(getTitle())).append(" onSuccess task progress ");
      String progressText = this.progressInfo;
      this.statusUpdateCallback.onResult(this.progressInfo);
    }
    PublishManager.onItemTaskSuccess(this);
  }
}
