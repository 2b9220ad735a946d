/*
 * Data holder for an album shown by ShareAlbumDetailActivity. The constructor leaves photos and
 * title null and the caption, label and remark strings empty, while count starts at 0.
 */
package com.tencent.pengyou.activity;

import cannon.Album;
import cannon.Photo;

final class ShareAlbumInfo {
	int count;
	private ShareAlbumDetailActivity activity;
	Album album;
	Photo[] photos;
	String title;
	String caption;
	String label;
	String remark;

	ShareAlbumInfo(ShareAlbumDetailActivity paramShareAlbumDetailActivity) {
		this.activity = paramShareAlbumDetailActivity;
		this.photos = null;
		this.caption = "";
		this.label = "";
		this.remark = "";
	}
}
