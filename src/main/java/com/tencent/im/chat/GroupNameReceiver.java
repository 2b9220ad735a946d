/*
 * Updates a cached group name from a broadcast carrying grpid and grpname, then refreshes the list
 * adapter.
 */
package com.tencent.im.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class GroupNameReceiver extends BroadcastReceiver
{
	private ChatListAdapter adapter;
	GroupNameReceiver(ChatListAdapter listAdapter)
	{
		this.adapter = listAdapter;
	}
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Long gid = Long.valueOf(intent.getLongExtra("grpid", 0L));
		String name = intent.getStringExtra("grpname");
		// Only groups already in the cache are touched; a missing grpid extra reads as 0.
		if ((this.adapter.groupNameCache == null) || (!this.adapter.groupNameCache.containsKey(gid)))
			return;
		// An empty or absent name drops the entry instead of storing it.
		if (!TextUtils.isEmpty(name))
			this.adapter.groupNameCache.put(gid, name);
		else
			this.adapter.groupNameCache.remove(gid);
		adapter.notifyDataSetChanged();
	}
}
