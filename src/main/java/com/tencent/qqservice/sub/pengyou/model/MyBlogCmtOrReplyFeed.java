/*
 * Feed entry for a blog comment: nick and source, blogid, cid, time, text, blog title, replies,
 * and the cmt_user_info, org_user_info and own_user_info records.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseMyFeed;

public class MyBlogCmtOrReplyFeed extends BaseMyFeed{
	public String nick;
	public int from;
	public int blogid;
	public int cid;
	public int commtime;
	public String comment;	
	public UserInfo cmt_user_info;	
	public String title;	
	public MyBlogFeedCmtReply[] replies;
	public UserInfo org_user_info;
	public UserInfo own_user_info;
}
