/*
 * Connects the comment input box to the send manager: sending reuses the activity's
 * addCommentRequest with new text, and loading more reuses fetchCommentRequest for the next page,
 * with replies going to sendCommentHandler and handlerComment.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AppSessionManager;

final class CircleCommentListener
    implements CommentInputListener
{
	private CircleDetailShareVideoActivity activity;
	
	CircleCommentListener(CircleDetailShareVideoActivity act)
	{
		activity = act;
	}

    @Override
    public final void onInputChanged(String txt, boolean flag)
    {
    }

    @Override
    public final void sendComment(String txt)
    {
    	// The same request object is changed on each send, so only its text differs between
    	// comments.
    	activity.addCommentRequest.content_text = txt;
        AppSessionManager.getInstance().getSendManager().addComment(activity.addCommentRequest, activity.sendCommentHandler);
    }

    @Override
    public final void loadMore()
    {
    	// pagenum is raised before the fetch; with pagenum 1, the first load-more asks for page 2.
    	activity.fetchCommentRequest.pagenum++;
        AppSessionManager.getInstance().getSendManager().fetchComment(activity.fetchCommentRequest, activity.handlerComment);
    }
}
