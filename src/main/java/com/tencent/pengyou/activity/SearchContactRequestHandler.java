/*
 * Handler for the reply to a friend request sent from contact search. Message 1 toasts that the
 * request was sent, sets the clicked item's type to -1 and refreshes the list; -100 and -101 show
 * failure toasts.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class SearchContactRequestHandler extends Handler
{
	private SearchContactActivity activity;
	
	SearchContactRequestHandler(SearchContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// After the activity is destroyed, only success is toasted, and the dialog and item are
		// left unchanged.
		if(activity.isDestroy)
		{
			switch(msg.what)
			{
			case 1:
				{
					activity.toast("已发出好友申请");
				}
			}
			return;
		}
		activity.closeMsgDialog();
		switch(msg.what)
		{
		case 1:
			{
				activity.appEntity.showToast("已发出好友申请");
				activity.clickItem.type = -1;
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
