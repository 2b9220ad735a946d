/*
 * Counters for notices, friend requests, feed items and system messages, plus an is_social_member
 * int.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class NoticeCount extends BaseJson{
	public int notice_count;
	public int friendreq_count;
	public int myfeed_count;
	public int sysmsg_count;
	public int is_social_member;
}
