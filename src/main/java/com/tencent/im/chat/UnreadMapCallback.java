/*
 * Replaces the adapter's member counts with the map delivered to onResult, then refreshes the
 * list. Clearing first drops entries absent from the new map.
 */
package com.tencent.im.chat;

import java.util.HashMap;

import com.tencent.pengyou.manager.MapResultCallback;

final class UnreadMapCallback implements MapResultCallback {
	private ChatListAdapter adapter;

	UnreadMapCallback(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(HashMap map) {
		this.adapter.memberCounts.clear();
		this.adapter.memberCounts.putAll(map);
		this.adapter.notifyDataSetChanged();
	}
}
