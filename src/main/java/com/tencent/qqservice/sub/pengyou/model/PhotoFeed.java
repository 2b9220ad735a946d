/*
 * Feed entry for photos: lid and aid, media count, images, title, comments and split time.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseFeed;

public class PhotoFeed extends BaseFeed {
	public String lid;
	public String aid;
	public int media_num;
	public Image[] image;
	public String title;	
	public FeedComment[] comments;
	public String split_time;
}
