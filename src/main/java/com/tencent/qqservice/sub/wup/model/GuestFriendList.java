/*
 * Holds one page of a host's friends as seen by a guest, with paging and two counts.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客人看主人好友列表，包含共同好友
 */
public class GuestFriendList implements Serializable {
	public ArrayList friends;
	public int total_page;
	public int page;
	public int friends_count;
	public int common_friends_count; // 共同好友数

	/**
	 * Lists every field. friends prints through the list's own toString, so the output grows with
	 * its element count.
	 */
	public String toString() {
		return "GuestFriendList [friends=" + friends + ", total_page="
				+ total_page + ", page=" + page + ", friends_count="
				+ friends_count + ", common_friends_count="
				+ common_friends_count + "]";
	}
	
	
}
