/*
 * One comment on a feed twitter post, with id, source, nick, author, text, numeric time, split
 * time and nested replies.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MyTwitterFeedMsgComment extends BaseJson{
	public int cid;
	public int from;
	public String nick;
	public UserInfo user_info;
	public String content;
	public int time;
	public String split_time;
	public MyTwitterFeedMsgCommentReplies[] replies;
}
