/*
 * Feed entry for a blog post, extending BaseFeed with the blog id, title, summary, comment count,
 * images and comments.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseFeed;

public class BlogFeed extends BaseFeed{
	public int bid;
	public String split_time;
	public String title;  //动态标题
	public String summary; //动态摘要
	public int comm_count; //评论个数
	public Image[] image;  //blog的图片信息
	public FeedComment[] comments; //评论信息
}
