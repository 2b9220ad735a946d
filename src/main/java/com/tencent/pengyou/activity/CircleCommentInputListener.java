/*
 * Comment input callbacks for the share-link detail page. Sending a comment fills the activity's
 * shared add-comment request and submits it through the session's send manager. Loading more moves
 * the fetch request to the next page and fetches again.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AppSessionManager;

final class CircleCommentInputListener implements CommentInputListener {
    private CircleDetailShareLinkActivity activity;

    /**
     * Create
     */
    CircleCommentInputListener(CircleDetailShareLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputChanged(String text, boolean hasColon) {
    }

    @Override
    public void sendComment(String text) {
        // The same request object is reused, so its text is overwritten on every send.
        activity.addCommentRequest.content_text = text;
        AppSessionManager.getInstance().getSendManager().addComment(activity.addCommentRequest, activity.sendCommentHandler);
    }

    @Override
    public void loadMore() {
        // The page is incremented before the call, so pagenum already names the next page when
        // fetchComment runs; nothing here resets it.
        activity.fetchCommentRequest.pagenum++;
        AppSessionManager.getInstance().getSendManager().fetchComment(activity.fetchCommentRequest, activity.handlerComment);
    }
}
