/*
 * Share detail: sharer and origin users, share_id and share_time as strings, blog, photo and album
 * sections, read count and one page of comments with page totals.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class ShareInfo extends BaseJson{
	public int read_count;
	public UserInfo origin_user_info;
	public String desc;
	public UserInfo sharer_info;
	public String share_id;
	public ShareBlogInfo blog_info;
	public String share_time;
	public SharePhotoInfo photo_info;
	public String from;
	public int total_page;
	public int comment_count;
	public AlbumInfo album_info;
	public int page;
	public Comment[] comments;

}
