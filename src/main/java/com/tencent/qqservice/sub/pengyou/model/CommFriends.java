/*
 * JSON model for common friends: their count, an is_friend flag and the UserInfo list.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class CommFriends extends BaseJson{
	public int comm_count;
	public boolean is_friend;
	public UserInfo[] list;
}
