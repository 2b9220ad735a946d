/*
 * Feed entry for a share: ids and type, title, description, blogid, images, summary, comments with
 * counts, o_user_info, one video and split time.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseFeed;

public class ShareFeed extends BaseFeed {
	public int shareid;
	public int s_type;
	public String title;	
	public String desc;
	public int blogid;
	public Image[] image;
	public String summary;
	public FeedComment[] comments;
	public int comment_count;
	public int sharecount;
	public UserInfo o_user_info;
	public ModelHelper video;
	public String split_time;
}
