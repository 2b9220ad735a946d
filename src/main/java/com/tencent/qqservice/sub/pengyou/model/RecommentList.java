/*
 * One page of RecommentInfo entries in friends, with page, total pages, friends_count and
 * onlineCount.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class RecommentList extends BaseJson{
	public int total_page;
	public int page;
	public RecommentInfo[] friends;
	public int friends_count;
	public int onlineCount;
}
