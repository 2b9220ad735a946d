/*
 * Handler for comment-list replies on the share blog detail screen. It hides the progress
 * indicator, then passes a ShareInfoComment payload to loadComment or toasts the failure reason, a
 * timeout or the message text, and finally clears isRefresh.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

final class ShareBlogCommentHandler extends Handler
{
	private ShareBlogDetailActivity activity;
	
	ShareBlogCommentHandler(ShareBlogDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if(activity.isDestroy)
			return;

		if(activity.isProgressShow())
			activity.hideProgress();

    	switch(msg.what)
		{
		case 1:
			{
	        	if(msg.obj != null && msg.obj instanceof ShareInfoComment)
	        	{
					activity.loadComment((ShareInfoComment)msg.obj);
				}
			}
			break;
		case -100:
			{
            	activity.toast(activity.getString(R.string.getComment) + activity.getString(R.string.fail) + ":" + (String)msg.obj);
    			// On any non-success code during a load-more request, setFooterBar(true) is called
    			// for the footer.
    			if(activity.isLoadingMore() == true)
    				activity.setFooterBar(true);
			}
			break;
		case -101:
			{
            	activity.toast(activity.getString(R.string.getComment) + activity.getString(R.string.timeout));
    			if(activity.isLoadingMore() == true)
    				activity.setFooterBar(true);
			}
			break;
		default:
			{
            	if(msg.obj != null)
            	{
                	activity.toast(activity.getString(R.string.getComment) + msg.obj.toString());
            	}
    			if(activity.isLoadingMore() == true)
    				activity.setFooterBar(true);
			}
		}
    	// isRefresh is cleared for every reply code, including a success reply with an unusable
    	// payload, but not when the activity is already destroyed.
    	activity.isRefresh = false;
	}
}
