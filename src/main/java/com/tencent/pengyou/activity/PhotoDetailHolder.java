/*
 * Holds a photo's title, subtitle, detail URL and image URL, together with a reference to a
 * PhotoDetailActivity.
 */
package com.tencent.pengyou.activity;

final class PhotoDetailHolder
{
	private PhotoDetailActivity activity;
	
	String title;
	String subtitle;
	String detailUrl;
	String imageUrl;
	
	PhotoDetailHolder(PhotoDetailActivity act)
	{
		activity = act;
	}
}
