/*
 * JSON model for one page of the friend list, with counts, paging and FriendInfo entries.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class FriendList extends BaseJson{
	public int friends_count; // 好友人数
	public int total_page; // 总页数
	public int page; // 页数
	public FriendInfo[] friends; // 好友的信息
	public int onlineCount;//在线好友数
}
