/*
 * Handler for the contact sync reply on the search screen. It stops the header loading indicator,
 * then on message 1 stores the SynContactsList and hands it to a ContactDataDealer on the
 * executor; other codes close the dialog and toast a failure, a timeout or the message text.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

final class SearchContactSyncHandler extends Handler
{
	private SearchContactActivity activity;
	
	SearchContactSyncHandler(SearchContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if(activity.isDestroy)
			return;

		if(activity.mHeader.isLoading())
			activity.mHeader.stopLoading();

		switch(msg.what)
		{
		case 1:
			{
			    // A success reply whose payload is missing or of another type starts no processing
			    // but still reaches onLoad.
			    if(msg != null && msg.obj != null && msg.obj instanceof SynContactsList)
			    {
				    activity.synList = (SynContactsList)msg.obj;
				    activity.getExecutor().submit(new ContactDataDealer(activity));
			    }
			}
			break;
		case -100:
			{
            	activity.closeMsgDialog();
            	activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + msg.obj);
			}
			break;
		case -101:
			{
            	activity.closeMsgDialog();
            	activity.toast(R.string.toast_refresh_timeout);
			}
			break;
		default:
			{
            	activity.closeMsgDialog();
            	if(msg.obj != null)
            	{
            		activity.toast(msg.obj.toString());
            	}
			}
		}
		// onLoad runs for every reply code, but not once the activity has been destroyed.
		activity.onLoad();
	}
}
