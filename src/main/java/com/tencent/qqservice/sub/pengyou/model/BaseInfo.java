/*
 * JSON model for a profile combining user info, app counts, a twitter entry, visitors and friends.
 * is_owner starts as true.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class BaseInfo extends BaseJson{
	public UserInfo base_info;
	public AppCount app_count;    //应用的个数
	public BaseTwitter twitter;
	public Visitor visitor[];     //访客
	public CommFriends friends;   //好友
	public boolean is_owner = true;
}
