/*
 * Turns a long press on an accost list row into a delete-confirmation request, passing the row's
 * tagged ChatMessageInfo to the activity.
 */
package com.tencent.im;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.im.chatitem.ChatListItemView;
import com.tencent.pengyou.model.ChatMessageInfo;

final class AccostItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	private IMAccostActivity activity;
	
	AccostItemLongClickListener(IMAccostActivity activity)
	{
		this.activity = activity;
	}
	
	public final boolean onItemLongClick (AdapterView<?> parent, View view, int position, long id)
	{
		if(view != null && view instanceof ChatListItemView)
		{
			Object object = view.getTag();
			if(object != null && (object instanceof ChatMessageInfo))
			{
				ChatMessageInfo item = (ChatMessageInfo) (((ChatListItemView)view).getTag());
				activity.showDialogDeleteTheItem(item);
			}
		}
		// Returns true even when no dialog was shown, so the long press is always consumed and no
		// item click follows it.
		return true;
	}
}
