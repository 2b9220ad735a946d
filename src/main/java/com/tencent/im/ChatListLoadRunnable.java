package com.tencent.im;

import android.database.Cursor;
import android.net.Uri;

import com.tencent.pengyou.provider.ChatHistoryContract;
import com.tencent.pengyou.provider.MessageDbHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Loads the recent-chat list off the UI thread: the unread counts keyed the way ChatListAdapter
 * looks them up (friend uin, group id, and one total for all strangers under
 * "stranger_unread_num"), and the cursor of recent rows, then posts 1 to mHandler.
 */
final class ChatListLoadRunnable implements Runnable
{
	private IMChatActivity activity;

	ChatListLoadRunnable(IMChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		String selfHash = activity.getSelfHash();
		HashMap map = new HashMap();
		map.putAll(MessageDbHelper.getUnreadFriendCounts(activity, selfHash));
		map.putAll(MessageDbHelper.getUnreadCountsByMsgSeq(activity, selfHash));
		int strangerCount = 0;
		HashMap strangerCounts = MessageDbHelper.getUnreadGroupCounts(activity, selfHash);
		for (Iterator it = strangerCounts.values().iterator(); it.hasNext();)
		{
			strangerCount += ((Integer) it.next()).intValue();
		}
		if (strangerCount > 0)
			map.put("stranger_unread_num", Integer.valueOf(strangerCount));
		activity.mUnreadMap.clear();
		activity.mUnreadMap.putAll(map);

		Cursor cursor;
		if (selfHash == null)
		{
			cursor = null;
		}
		else
		{
			Uri uri = ChatHistoryContract.buildUri("recentlist", false);
			// Stranger rows (uintype 1) belong to the accost list, and rows with flag 2 were
			// removed from the list by doDeleteTheItem.
			cursor = activity.getContentResolver().query(uri, null, "selfuin=? and uintype<>1 and flag<>2", new String[]{selfHash}, null);
		}
		activity.mCursor = cursor;
		activity.mHandler.sendEmptyMessage(1);
	}
}
