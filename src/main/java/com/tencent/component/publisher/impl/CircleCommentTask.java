/*
 * Publish task that sends a circle comment request through the session's send manager, with a
 * CircleCommentHandler built on the main looper to receive the response. If the send call throws,
 * the task sends a heartbeat, sets statusCode to 3, marks hasRecvResult and reports failure to
 * PublishManager immediately.
 */
package com.tencent.component.publisher.impl;

import android.os.Looper;

import circle.AddCommentRequest;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.manager.AppSessionManager;

public class CircleCommentTask extends BasePublishTask
{
  public AddCommentRequest commentRequest;

  @Override
  public final Object runTask()
  {
    new StringBuilder("CircleCommentTask > runTask. tid=").append(Thread.currentThread().getId());
    // With no request set nothing is sent and runTask just returns null.
    if (this.commentRequest != null)
    {
      CircleCommentHandler handler = new CircleCommentHandler(this, Looper.getMainLooper());
      try
      {
        AppSessionManager.getInstance().getSendManager().addComment(this.commentRequest, handler);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        PublishManager.getInstance().onHeartbeat(this);
        this.statusCode = 3;
        this.hasRecvResult = true;
        PublishManager.onItemTaskFail(this);
      }
    }
    return null;
  }

  @Override
  public final String getIconUrl()
  {
    return null;
  }

  @Override
  public final String getTitle()
  {
    return "圈子评论";
  }

  @Override
  public final String getContent()
  {
    if ((this.commentRequest == null) || (this.commentRequest.content_text == null))
      return "";
    return this.commentRequest.content_text;
  }
}
