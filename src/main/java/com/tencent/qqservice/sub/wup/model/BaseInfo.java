/*
 * Gathers profile-page data into one Serializable object: a profile, friend and visitor lists as
 * untyped ArrayLists, the last twitter entry, ownership flags and per-kind counts.
 */
package com.tencent.qqservice.sub.wup.model;

import cannon.Profile;
import cannon.Twitter;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseInfo implements Serializable {
	public Profile profile;
	public boolean is_friend; // 1：友 boolean , 0：未加
	public boolean is_owner; 
	public ArrayList friendlist;
	public ArrayList visitorlist;
	public Twitter lasttwitter;
	public String work_info;
	public int twitter_count;
	public int share_count;
	public int blog_count;
	public int album_count;
	
	/* 留言总数 */
	public int msg_count;
	/* 评论总数 */
	public int comm_count;
}
