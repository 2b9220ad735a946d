/*
 * JSON model for one reply to a comment: from, name, pic and hash of its author, plus content and
 * times.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class CommentReply extends BaseJson{
	public String from;
	public String content;
	public int time;
	public String split_time;
	public String name;
	public String pic;	
	public  String hash; //发表评论人的hash
}
