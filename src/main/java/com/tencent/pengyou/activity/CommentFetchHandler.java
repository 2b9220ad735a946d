/*
 * Handles replies to comment fetches for the circle video detail screen. Each reply hides the
 * progress indicator if it is shown. A what of 1 carrying a FetchCommentResponse goes to
 * loadComment. Every other code toasts a message and, during load-more, calls setFooterBar(true).
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.FetchCommentResponse;

import com.tencent.pengyou.R;

final class CommentFetchHandler extends Handler
{
	private CircleDetailShareVideoActivity activity;
	
	CommentFetchHandler(CircleDetailShareVideoActivity act)
	{
		activity = act;
	}

	@Override
	public final void handleMessage(Message message)
    {
        if (activity.isDestroy)
        {
            return;
        }
        if(activity.isProgressShow())
			activity.hideProgress();
        switch (message.what)
        {
        case -100:
            // message.obj is cast to String here, so a -100 reply must carry text.
            activity.toast(activity.getString(R.string.getComment) + activity.getString(R.string.fail) +":"+(String)message.obj);
            if(activity.isLoadingMore())
				activity.setFooterBar(true);
            break;

        case -101:
        	activity.toast(activity.getString(R.string.getComment) + activity.getString(R.string.timeout));
            if(activity.isLoadingMore())
            	activity.setFooterBar(true);
            break;

        case 1:
            // A success whose obj is null or of another type is ignored, yet isRefresh is still
            // reset below.
            if (message.obj != null && (message.obj instanceof FetchCommentResponse))
            {
                FetchCommentResponse resp=(FetchCommentResponse)message.obj;
                activity.loadComment(resp);
            }
            break;
        default:
        	if(message.obj!=null)
        		activity.toast(activity.getString(R.string.getComment) + message.obj.toString());
            if(activity.isLoadingMore())
            	activity.setFooterBar(true);
            break;
        }
        // Reset after every result code, success or not, as long as the activity is alive.
        activity.isRefresh = false;
    }
	
}
