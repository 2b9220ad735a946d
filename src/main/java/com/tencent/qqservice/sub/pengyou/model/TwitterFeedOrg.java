/*
 * Post referenced by TwitterFeed.org; extends BaseFeed, with tid, nick, source, one video, images,
 * numeric time and text.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseFeed;

public class TwitterFeedOrg extends BaseFeed{
	public String tid;
	public String nick;
	public int from;
	public ModelHelper video;
	public Image[] image;
	public int time;
	public String split_time;
	public String content;
}
