/*
 * Runs RecentContacts.saveRecentList away from the calling thread, using the friend and recent
 * lists given at construction. Those lists are held by reference and are not copied.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.logic.RecentContacts;

import java.util.ArrayList;

final class AtFriendsSaveThread extends Thread {
	private AtFriendsActivity activity;
	private ArrayList friendList;
	private ArrayList recentList;
	
	AtFriendsSaveThread(AtFriendsActivity atFriendsActivity, 
			ArrayList friendArrayList, ArrayList recentArrayList) {
		activity = atFriendsActivity;
		
		friendList = friendArrayList;
		recentList = recentArrayList;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		RecentContacts.saveRecentList(friendList, recentList);
	}
	
}
