/*
 * JSON model for a feed comment: a numeric author id, nick, content, int time and split_time, plus
 * the author's UserInfo.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

/**
 * 评论的bean
 */
public class FeedComment  extends BaseJson{
	public int from; //发表评论人的 ID
	public int time;  //评论发表的时间
	public String split_time;
	public String content;  //评论的内容
	public String nick; //发表评论人的昵称
	public UserInfo user_info;
}
