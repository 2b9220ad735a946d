/*
 * Publish task that sends a comment through one of four send-manager calls chosen by commentType,
 * each given content, userHash and a CommentCallback built on the main looper. runTask returns
 * whatever the chosen call returns.
 */
package com.tencent.component.publisher.impl;

import android.os.Looper;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.pengyou.manager.AppSessionManager;

public class CommentTask extends BasePublishTask
{
  public String content;
  public int intField1;
  public int intField2;
  public int commentType;
  public String strField1;
  public String strField2;
  public String strField3;
  public String userHash;

  @Override
  public final Object runTask()
  {
    new StringBuilder("CommentTask > runTask. tid=").append(Thread.currentThread().getId());
    CommentCallback callback = new CommentCallback(this, Looper.getMainLooper());
    Integer result = Integer.valueOf(0);
    // Type 1 uses intField1, type 2 strField1 and intField1, type 3 strField1 to strField3, type 4
    // intField1 for a reply; any other type sends nothing and returns 0.
    switch (this.commentType)
    {
    case 1:
      result = AppSessionManager.getInstance().getSendManager().sendIdTwoTextB(this.intField1, this.content, this.userHash, callback);
      break;
    case 2:
      result = AppSessionManager.getInstance().getSendManager().sendTextTextIntTextB(this.strField1, this.content, this.intField1, this.userHash, callback);
      break;
    case 3:
      result = AppSessionManager.getInstance().getSendManager().sendTextQuintB(this.strField1, this.strField2, this.strField3, this.content, this.userHash, callback);
      break;
    case 4:
      result = AppSessionManager.getInstance().getSendManager().replyMessageForTask(this.intField1, this.content, this.userHash, callback);
      break;
    default:
      break;
    }
    return result;
  }

  @Override
  public final String getIconUrl()
  {
    return null;
  }

  @Override
  public final String getTitle()
  {
    return "评论";
  }

  @Override
  public final String getContent()
  {
    if (this.content == null)
      return "";
    return this.content;
  }
}
