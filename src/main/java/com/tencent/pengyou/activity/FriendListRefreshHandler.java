/*
 * Applies the result of refreshing the online friend list. It stops the header's loading state,
 * clears isRefreshing, replaces friendlist with the received ArrayList on success and toasts on
 * other codes. It ends with refreshLayoutStatus, and none of this runs once the activity is
 * destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class FriendListRefreshHandler extends Handler
{

	private OnlineFriendActivity activity;
	
	FriendListRefreshHandler(OnlineFriendActivity act)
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
        if (activity.mHeader.isLoading())
        {
            activity.mHeader.stopLoading();
        }
        // Cleared for every result code, success or failure.
        activity.isRefreshing = false;
        switch (message.what)
        {
        default:
        	if(message.obj!=null)
        		activity.toast(message.obj.toString());
            break;

        
        case 1:
            ArrayList friends = (ArrayList)message.obj;
            // A null or empty list keeps the current friends on screen; only a non-empty list
            // replaces them, and only then is stopRefresh called on the list view.
            if (friends != null && friends.size() > 0)
            {
                activity.friendlist.clear();
                activity.friendlist.addAll(friends);
                activity.mListView.stopRefresh();
                activity.friendListAdapter.notifyDataSetChanged();
            }
            break;
            
        case -100:
        	// The server text in obj is cast to String and appended after a colon to the
        	// refresh-failed string.
        	activity.toast(activity.getString(R.string.toast_refresh_fail)  +":"+(String)message.obj);
            break;
            
        case -101: 
            activity.toast(R.string.toast_refresh_timeout);
            break;
            
        }
        activity.refreshLayoutStatus();
    }
}
