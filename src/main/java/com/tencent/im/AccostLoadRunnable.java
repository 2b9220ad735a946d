/*
 * Runnable that refreshes the accost screen's data: it replaces the activity's unread-count map,
 * queries the recent list for the current self hash, stores the cursor on the activity and signals
 * the activity's handler with what 1 so the cursor can be consumed.
 */
package com.tencent.im;

import android.database.Cursor;
import android.net.Uri;

import com.tencent.pengyou.provider.ChatHistoryContract;
import com.tencent.pengyou.provider.MessageDbHelper;

import java.util.HashMap;

final class AccostLoadRunnable implements Runnable
{
	private IMAccostActivity activity;
	AccostLoadRunnable(IMAccostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() 
	{
		HashMap map = MessageDbHelper.getUnreadGroupCounts(activity, activity.getSelfHash());
		activity.mUnreadMap.clear();
		activity.mUnreadMap.putAll(map);
		String selfHash = activity.getSelfHash();
		Cursor cursor;
		// No query runs without a self hash, and mCursor is then set to null.
		if(selfHash == null)
		{
			cursor = null;
		}
		else
		{
			Uri uri = ChatHistoryContract.buildUri("recentlist", false);
			cursor = activity.getContentResolver().query(uri, null, "selfuin=? and uintype=1", new String[]{selfHash}, null);
		}
		activity.mCursor = cursor;
		// The cursor is published on the activity before the message is sent, so the receiver
		// finds it in place.
		activity.mHandler.sendEmptyMessage(1);
	}
}
