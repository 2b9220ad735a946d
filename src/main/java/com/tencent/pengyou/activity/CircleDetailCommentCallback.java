/*
 * Connects the comment input to CircleDetailShareBlogActivity's shared request objects. Sending
 * writes the text into addCommentRequest and posts it, and loading more fetches the next page of
 * comments. Results go to the activity's own handlers.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AppSessionManager;

final class CircleDetailCommentCallback implements CommentInputListener {
    private CircleDetailShareBlogActivity activity;

    CircleDetailCommentCallback(CircleDetailShareBlogActivity paramCircleDetailShareBlogActivity) {
        this.activity = paramCircleDetailShareBlogActivity;
    }

    @Override
    public final void onInputChanged(String paramString, boolean paramBoolean) {
    }

    @Override
    public final void sendComment(String paramString) {
        this.activity.addCommentRequest.content_text = paramString;
        AppSessionManager.getInstance().getSendManager().addComment(this.activity.addCommentRequest, this.activity.sendCommentHandler);
    }

    @Override
    public final void loadMore() {
        // The page number is raised in place on the shared request, so repeated calls walk
        // forward, e.g. 1 then 2 then 3.
        this.activity.fetchCommentRequest.pagenum = (1 + this.activity.fetchCommentRequest.pagenum);
        AppSessionManager.getInstance().getSendManager().fetchComment(this.activity.fetchCommentRequest, this.activity.handlerComment);
    }
}
