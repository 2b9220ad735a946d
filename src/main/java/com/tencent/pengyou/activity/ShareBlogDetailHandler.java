/*
 * Handler for the share blog detail reply. It hides the progress indicator, then loads a ShareInfo
 * payload through loadShareBlogInfo or toasts the failure reason, a timeout or the message text.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

final class ShareBlogDetailHandler extends Handler
{
	private ShareBlogDetailActivity activity;
	
	ShareBlogDetailHandler(ShareBlogDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Replies that arrive after the activity is destroyed are dropped before any view is
		// touched.
		if(activity.isDestroy)
			return;

		if(activity.isProgressShow())
			activity.hideProgress();

		switch (msg.what)
		{
        case 1:
        {
        	// A success reply whose payload is missing or not a ShareInfo is ignored without a
        	// toast.
        	if(msg.obj != null && msg.obj instanceof ShareInfo)
        	{
				activity.loadShareBlogInfo((ShareInfo)msg.obj);
			}
			break;
        }
        case -100:
        {
        	activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.fail) + ":" + (String)msg.obj);
        	break;
        }
        case -101:
        {
        	activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.timeout));
        	break;
        }
        default:
        {
        	if(msg.obj != null)
        	{
            	activity.toast(activity.getString(R.string.getDetail) + msg.obj.toString());
        	}
        }
		}
	}
}
