/*
 * Holds the cover, thumbnail and badge image views for one cell of its grid adapter.
 */
package com.tencent.pengyou.activity;

import android.widget.ImageView;

final class ImageViewHolder
{
	public ImageView coverImage;
	public ImageView thumbImage;
	public ImageView badgeImage;
	
	ImageViewHolder(LocalAlbumGridAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@SuppressWarnings("unused")
	private LocalAlbumGridAdapter adapter;

}
