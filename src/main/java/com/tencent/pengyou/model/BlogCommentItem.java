/*
 * Serializable holder for one blog comment: its author, text, reply count, time values, source,
 * reply flag and an untyped payload.
 */
package com.tencent.pengyou.model;

import java.io.Serializable;

public class BlogCommentItem implements Serializable{
	public int cid;
	public int commentReplyCount;
	public String pic;
	public String name;
	public String content;
	public String split_time;
	public Object data;
	public String hash;
	public int time;
	public String from;
	public boolean replyable;
}
