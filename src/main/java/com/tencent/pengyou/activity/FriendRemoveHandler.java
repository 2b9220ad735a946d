/*
 * Shows the outcome of removing a friend, then reloads the list through doRefreshNew for every
 * result code; nothing runs once the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class FriendRemoveHandler extends Handler
{
	private OnlineFriendActivity activity;
	
	FriendRemoveHandler(OnlineFriendActivity act)
	{
		activity = act;
	}
	
    @Override
    public final void handleMessage(Message message)
    {
        String codeText = "" + message.what;
        if (activity.isDestroy)
        {
            return;
        }
        switch (message.what)
        {
        case 1:
            activity.toast(R.string.personpage_releived_relation);
            break;

        case -100: 
            // For -100 the obj is cast to String and joined to the failure text with a colon.
            activity.toast(activity.getString(R.string.fail) +":"+(String)message.obj);
            break;

        case -101: 
        	activity.toast(R.string.timeout);
            break;
            
        default:
        	// Unknown codes toast obj only when it is present.
        	if(message.obj!=null)
        		activity.toast(message.obj.toString());
            break;
        }
        activity.doRefreshNew();
    }
}
