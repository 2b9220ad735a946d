/*
 * Carries a share id and a hash, together with a reference to its owning share-blog activity.
 */
package com.tencent.pengyou.activity;

final class CircleShareBlogInfo
{
	int shareId;
	String hash;
	private CircleDetailShareBlogActivity activity;
	
	CircleShareBlogInfo(CircleDetailShareBlogActivity activity)
	{
		this.activity = activity;
	}
}
