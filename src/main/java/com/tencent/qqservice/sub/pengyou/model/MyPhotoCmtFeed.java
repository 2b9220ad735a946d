/*
 * Feed entry for a photo comment, naming the photo by aid, pid, photoname and url, with the
 * comment, its cid, time and source, nick, replies and three user records.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseMyFeed;

public class MyPhotoCmtFeed  extends BaseMyFeed{
	public int from;
	public int cid;
	public int commtime;
	public String nick;
	public String aid;
	public String pid;
	public String photoname;
	public String url;
	public String comment;	
	public UserInfo cmt_user_info;	
	public UserInfo org_user_info;	
	public UserInfo own_user_info;	
	public MyPhotoCmtFeedReply[] replies;
}
