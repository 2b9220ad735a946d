/*
 * Forwards taps on rows of the accost list to the activity, opening a chat window only when the
 * tapped row view is a ChatListItemView.
 */
package com.tencent.im;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.im.chatitem.ChatListItemView;

final class AccostItemClickListener implements AdapterView.OnItemClickListener
{	
	private IMAccostActivity activity;
	
	AccostItemClickListener(IMAccostActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if(view != null && view instanceof ChatListItemView)
			activity.toChatWindowActivity((ChatListItemView)view);
	}
}
