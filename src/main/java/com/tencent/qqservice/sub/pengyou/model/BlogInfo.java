/*
 * JSON model for a single blog post: its text and paging of content and comments, read and comment
 * counts, realname and is_master.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class BlogInfo extends BaseJson{
	public boolean is_master;
	public String realname;
	public int id;
	public String split_time;
	public boolean is_reprint;
	public String title;
	public int read_count;
	public int comment_count;
	public String content;
	public int content_page_total;
	public int content_page_curr;
	public int comment_page_count;
	public boolean bypage;
	public Comment[] comments;
}
