/*
 * JSON model for a comment with its author, text, times and replies. replyable starts as true.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Comment extends BaseJson{
	public int cid;
	public String name;
	public String pic;
	public String content;
	public String from;
	public int time;
	public String split_time;
	public boolean replyable = true;
	public String hash;
	public CommentReply[] replies;
	
}
