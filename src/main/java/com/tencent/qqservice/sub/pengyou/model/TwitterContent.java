/*
 * Post body nested in TwitterInfo: author, text, image and video arrays, counters, comments,
 * forwarded org item, rich_info and reply and forward flags.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class TwitterContent extends BaseJson{
	public String source_name;
	public Image[] image;
	public int source;
	public String pic;
	public int time;
	public TwitterInfoComment[] comments;
	public String content;
	public int comm_count;
	public ModelHelper[] video;
	public int rt_count;
	public int ttype;
	public int chekcflag;
	public String tid;
	public int termtype;
	public TwitterItemOrg org;
	public boolean forwardable;
	public String split_time;
	public String hash;
	public String name;
	public RichInfo rich_info;
	/**
	 * Starts true while forwardable starts false, so the two flags begin with different values.
	 */
	public boolean replyable = true;

}
