/*
 * Writes a friend list into the persisted friend profile cache on a background thread. The shared
 * static flag GetFriendList.syncStarted is checked and set under the SaveProfileCacheThread class
 * lock, and a thread that finds it already set returns without writing.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Process;

import cannon.Friend;

import com.tencent.pengyou.logic.FriendProfileCache;

import java.util.ArrayList;

/**
 * 持久化获取到的联系人信息
 */
final class SaveProfileCacheThread extends Thread {
	private final GetFriendList owner;
	private ArrayList<Friend> friends;
	
	SaveProfileCacheThread(GetFriendList owner,ArrayList<Friend> friends) {
		super();
		this.owner = owner;
		this.friends = friends;
	}

	@Override
	public final void run() {
		// 已经在调用，直接返回即可
		synchronized (SaveProfileCacheThread.class) {
			// The flag is cleared in finally, so a failed write still lets later saves run. A
			// thread that returns here leaves its own list unsaved.
			if (GetFriendList.syncStarted)
				return;
			GetFriendList.syncStarted = true;
		}
		long start = System.currentTimeMillis();
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		try {
			//写好友缓存操作
			if (friends!= null){
				FriendProfileCache cache = FriendProfileCache.getInstance();
				cache.deleteFriendsCache();
				for(Friend friend : friends){
					cache.cacheFriend(friend);
				}
				cache.clearMemory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			synchronized (SaveProfileCacheThread.class) {
				GetFriendList.syncStarted = false;
			}
			StringBuffer sb = new StringBuffer();
			sb.append("SaveProfileCacheThread:").append(System.currentTimeMillis()-start);
		}
	}
}
