/*
 * Turns a tap on a search result's button into a friend action: it logs report event 100611, then
 * either accepts a pending request or sends a new one, and each path opens its own dialog.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.SearchProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;

final class AddFriendClickListener
    implements android.view.View.OnClickListener
{

	private SearchWorkmateActivity activity;
	
	AddFriendClickListener(SearchWorkmateActivity act)
	{
		activity = act;
	}

    @Override
    public final void onClick(View view)
    {
    	ReportManager.getInstance().addReport(100611L);
    	// The view's tag must hold a SearchProfile; keeping it on the activity tells the reply
    	// handler which person to update.
    	activity.item = (SearchProfile)view.getTag();
        // An invitestate of 2 takes the accept path; any other value sends a fresh request.
        if (activity.item.invitestate == 2)
        {
            activity.sender.agreeFriendApply(activity.item.hash, activity.handlerAssertFriend);
            activity.showMsgDialog(activity.getString(R.string.search_send_agree));
        } else
        {
        	activity.sender.addFriend(activity.item.hash, activity.addFriendHandler);
        	activity.showfriendRequestDialog();
        }
    }
}
