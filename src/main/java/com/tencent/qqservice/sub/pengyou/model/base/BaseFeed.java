/*
 * Base for feed items whose type, time and user_info fields are filled from the same-named JSON
 * keys by the inherited fromJson. The constants give type strings, grouped by kind, that the type
 * field can be compared with.
 */
package com.tencent.qqservice.sub.pengyou.model.base;

import com.tencent.qqservice.sub.pengyou.model.UserInfo;

public class BaseFeed extends BaseJson{
	
	/**
	 * Feed发布类型：
	 * 派别feed：campus_share、campus_friend
	 * 日记feed：add_blog、reprint_blog
	 * 相册feed：upload_photo
	 * 心情feed：twitter_post
	 * 编辑feed：modify_blog
	 */
	//派别feed
	public static final String CAMPUS_SHARE = "campus_share";
	public static final String CAMPUS_FRIEND = "campus_friend";
	
	//日记feed
	public static final String ADD_BLOG = "add_blog";
	public static final String REPRINT_BLOG = "reprint_blog";
	
	//相册feed
	public static final String UPLOAD_PHOTO = "upload_photo";
	
	//心情feed
	public static final String TWITTER_POST = "twitter_post";

	//编辑feed
	public static final String MODIFY_BLOG = "modify_blog";
	
	public String type;
	public int time;
	public UserInfo user_info;
	
}
