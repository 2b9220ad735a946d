/*
 * Handler for the reply to accepting a friend request on the contact search screen. Message 1
 * means success: it shows an accepted toast, sets the clicked item to type 3 with invitestate 0,
 * records the friendship and refreshes the list. Code -100 shows a failure toast only when obj is
 * non-null, and -101 always shows one.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.FriendRelationManager;

final class SearchContactAgreeHandler extends Handler
{
	private SearchContactActivity activity;
	
	SearchContactAgreeHandler(SearchContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// After the activity is destroyed, only success is reported, through a toast, and the
		// dialog and list are not touched.
		if(activity.isDestroy)
		{
			switch(msg.what)
			{
			case 1:
				{
					activity.toast("已同意好友申请");
				}
			}
			return;
		}
		
		activity.closeMsgDialog();
		switch(msg.what)
		{
		case 1:
			{
				activity.appEntity.showToast("已同意好友申请");
				activity.clickItem.type = 3;
				activity.clickItem.profile.invitestate = 0;
				FriendRelationManager.getInstance().setFriend(activity.clickItem.profile.hash, true);
				activity.mAdapter.notifyDataSetChanged();
			}
			break;
		case -100:
			{
            	if(msg.obj != null)
            	{
    				activity.appEntity.showToast("操作失败:" + msg.obj);
            	}
            }
			break;
		case -101:
			{
				activity.appEntity.showToast("操作失败:" + msg.obj);
			}
		}
	}
}
