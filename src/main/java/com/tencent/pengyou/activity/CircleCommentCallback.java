/*
 * Forwards comment-input events from the circle photo detail screen to the app's send manager,
 * reusing the activity's request objects and result handlers. Sending writes the text into
 * addCommentRequest before the request is sent. Loading more advances fetchCommentRequest's page
 * number before fetching, so each call asks for the next page.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AppSessionManager;

final class CircleCommentCallback
  implements CommentInputListener
{
  private CircleDetailPhotoActivity activity;

  CircleCommentCallback(CircleDetailPhotoActivity paramCircleDetailPhotoActivity)
  {
    this.activity = paramCircleDetailPhotoActivity;
  }

  public final void onInputChanged(String text, boolean flag)
  {
  }

  public final void sendComment(String commentText)
  {
    // The request object is shared and changed in place, so each send overwrites the previous
    // text.
    this.activity.addCommentRequest.content_text = commentText;
    AppSessionManager.getInstance().getSendManager().addComment(this.activity.addCommentRequest, this.activity.sendCommentHandler);
  }

  public final void loadMore()
  {
    // For example, pagenum 1 becomes 2, and page 2 is fetched.
    this.activity.fetchCommentRequest.pagenum = (1 + this.activity.fetchCommentRequest.pagenum);
    String str = "page num is " + this.activity.fetchCommentRequest.pagenum;
    AppSessionManager.getInstance().getSendManager().fetchComment(this.activity.fetchCommentRequest, this.activity.getCommentHandler);
  }
}
