/*
 * Holds one page of friends, with page, total_page and an overall friends_count.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendList implements Serializable {
	public ArrayList friends;
	public int page;
	public int total_page;
    public int friends_count; // 好友的好友
}
