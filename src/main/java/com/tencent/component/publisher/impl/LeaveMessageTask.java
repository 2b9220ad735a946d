/*
 * Publish task that leaves a message: runTask passes content and userHash to addMessageForTask
 * with a LeaveMessageHandler on the main looper and returns that call's result.
 */
package com.tencent.component.publisher.impl;

import android.os.Looper;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.pengyou.manager.AppSessionManager;

public class LeaveMessageTask extends BasePublishTask
{
  public String content;
  public String userHash;

  @Override
  public final Object runTask()
  {
    new StringBuilder("LeaveMessageTask > runTask. tid=").append(Thread.currentThread().getId());
    LeaveMessageHandler handler = new LeaveMessageHandler(this, Looper.getMainLooper());
    return AppSessionManager.getInstance().getSendManager().addMessageForTask(this.content, this.userHash, handler);
  }

  @Override
  public final String getIconUrl()
  {
    return null;
  }

  @Override
  public final String getTitle()
  {
    return "留言";
  }

  /**
   * Callers get null here rather than the message text.
   */
  @Override
  public final String getContent()
  {
    return null;
  }
}
