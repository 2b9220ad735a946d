package com.tencent.pengyou.activity;

final class CircleShareBlogInfo
{
	int shareType;
	String content;
	private CircleDetailShareBlogActivity activity;
	
	CircleShareBlogInfo(CircleDetailShareBlogActivity activity)
	{
		this.activity = activity;
	}
}
