/*
 * Holds three thumbnail views, left, center and right, for the local album adapter.
 */
package com.tencent.pengyou.activity;

import android.widget.ImageView;

final class ImageHolder {
	private LocalAlbumAdapter holder;
	
	ImageHolder(LocalAlbumAdapter h) {
		holder = h;
	}
	
	public ImageView thumbLeft;
	public ImageView thumbCenter;
	public ImageView thumbRight;
}
