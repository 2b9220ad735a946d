/*
 * Holds four counters for notice kinds, plus an int value named is_social_member.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;

public class NoticeCount implements Serializable {
	public int notice_count;
	public int friendreq_count;
	public int myfeed_count;
	public int sysmsg_count;
	public int is_social_member;
}
