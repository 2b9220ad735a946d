/*
 * Holds the display fields for a shared blog entry. The constructor sets every string field to
 * empty and shareType to zero except summary, which stays null.
 */
package com.tencent.pengyou.activity;

final class CircleShareBlogShowInfo
{
	String picUrl;
	String subtitle;
	String nickname;
	int shareType;
	String title;
	String shareUrl;
	String summary;
	
	CircleShareBlogShowInfo(CircleDetailShareBlogActivity activity)
	{
		this.activity = activity;
		this.shareUrl="";
		this.subtitle="";
		this.shareType=0;
		this.title="";
		this.nickname="";
		this.picUrl="";
	}
	
	private CircleDetailShareBlogActivity activity;

	
}
