/*
 * JSON model for one page of an album view, with page counters, the Album, its photos and
 * comments, and a UserInfo.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class AlbumList extends BaseJson{
	public String aid;
	public int commment_count;
	public int count;
	public int page;
	public Album album;
	public int total_page;
	public PhotoInfoComment[] comments;
	public Photo[] photos;
	public UserInfo qq_info;
}
