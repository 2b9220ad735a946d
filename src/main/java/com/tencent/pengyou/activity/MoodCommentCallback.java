/*
 * Connects CircleDetailMoodActivity's comment input to the send manager. It handles three actions:
 * reprinting with the typed text, adding a comment, and fetching the next page of comments. Each
 * call reuses request objects and handlers that belong to the activity.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AppSessionManager;

final class MoodCommentCallback
  implements CommentInputListener
{
  private CircleDetailMoodActivity activity;

  MoodCommentCallback(CircleDetailMoodActivity paramCircleDetailMoodActivity)
  {
    this.activity = paramCircleDetailMoodActivity;
  }

  @Override
  public final void onInputChanged(String paramString, boolean paramBoolean)
  {
    AppSessionManager.getInstance().getSendManager().submitReprintTwitterTask(this.activity.netRequestInfo.title, this.activity.netRequestInfo.type, paramString, paramBoolean, this.activity.getHash(), this.activity.sendQuoteHandler, this.activity.uiTitleInfo.content, this.activity.uiShowInfo.content);
  }

  @Override
  public final void sendComment(String paramString)
  {
    // The text is written into the activity's shared request object, so it stays there after the
    // call.
    this.activity.addCommentRequest.content_text = paramString;
    AppSessionManager.getInstance().getSendManager().addComment(this.activity.addCommentRequest, this.activity.sendCommentHandler);
  }

  @Override
  public final void loadMore()
  {
    CircleDetailMoodActivity localCircleDetailMoodActivity = this.activity;
    // The page number is increased before the fetch and is never rolled back. Calls in a row ask
    // for pages 2, 3 and so on, even when an earlier fetch failed.
    localCircleDetailMoodActivity.fetchCommentRequest.pagenum = (1 + localCircleDetailMoodActivity.fetchCommentRequest.pagenum);
    AppSessionManager.getInstance().getSendManager().fetchComment(this.activity.fetchCommentRequest, this.activity.handler);
  }
}
