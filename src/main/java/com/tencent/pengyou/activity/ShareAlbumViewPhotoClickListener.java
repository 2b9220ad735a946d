/*
 * Opens the photo viewer from the album detail screen only when both its display info and its
 * photo list are loaded.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class ShareAlbumViewPhotoClickListener implements View.OnClickListener {
	private ShareAlbumDetailActivity activity;
	
	ShareAlbumViewPhotoClickListener(ShareAlbumDetailActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.uiShowInfo != null && activity.uiShowInfo.photos != null) {
			activity.toViewPhotoActivity();
		}
	}
}
