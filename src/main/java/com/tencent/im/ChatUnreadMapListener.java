/*
 * Copies a new unread-count map into the chat activity, creating the map on first use, and
 * refreshes the list adapter only while the activity is in front.
 */
package com.tencent.im;

import java.util.HashMap;

final class ChatUnreadMapListener implements com.tencent.pengyou.manager.UnreadMapListener
{
	private IMChatActivity activity;
	
	ChatUnreadMapListener(IMChatActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onUnreadMapChanged(HashMap unreadmap)
	{
		if (activity.mUnreadMap == null)
			activity.mUnreadMap = new HashMap<String, Integer>();
		activity.mUnreadMap.clear();
		activity.mUnreadMap.putAll(unreadmap);
		if(activity.mIsFront)
		{
			activity.mAdapter.notifyDataSetChanged();
		}
	}
	
}
