package com.tencent.im;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.im.chatitem.ChatListItemView;

final class ChatItemClickListener implements AdapterView.OnItemClickListener
{
	private IMChatActivity activity;

	ChatItemClickListener(IMChatActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Only ChatListItemView rows open a chat. A second click within INTERVAL_TIME ms of the last
	 * accepted one is ignored, so a double tap opens one window.
	 */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		long now = System.currentTimeMillis();
		if (now - activity.onItemClickTime < IMChatActivity.INTERVAL_TIME)
			return;
		if(view != null && view instanceof ChatListItemView)
		{
			activity.onItemClickTime = now;
			activity.toChatWindowActivity((ChatListItemView)view);
		}
	}
}
