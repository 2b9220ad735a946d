/*
 * JSON model for one page of another user's friends, with counts, paging, the owner's UserInfo and
 * GuestUser entries.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class GuestFriendList extends BaseJson{
	public int friends_count; // 好友人数
	public int total_page; // 总页数
	public int page; // 页数
	public int common_friends_count; // 共同好友数
	public UserInfo owner_info; //本人信息
    public GuestUser[] friends;        //好友的信息
}
