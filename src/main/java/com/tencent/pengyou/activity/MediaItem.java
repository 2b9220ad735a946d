/*
 * Holds one preview photo's caption, URL, local path, index, width and height.
 */
package com.tencent.pengyou.activity;

final class MediaItem {
	private FeedPhotoPreviewActivity activity;
	
	MediaItem(FeedPhotoPreviewActivity activity) {
		this.activity = activity;
	}
    String caption;
    String photoUrl;
    String picPath;
    int index;
    int width;
    int height;
}
