/*
 * JSON model for one page of common friends, with their count, paging and the owner's UserInfo.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class CommonFriendList extends BaseJson{
	public UserInfo[] friends;
	public int common_friends_count;
	public int page;
	public int total_page;
	public UserInfo owner_info;
}
