package com.tencent.pengyou.activity;

import android.view.View;

/**
 * Ignores taps until the share detail and its photo list have both loaded.
 */
final class ViewPhotoClickListener2 implements View.OnClickListener {
	private ShareAlbumDetailActivity activity;
	
	ViewPhotoClickListener2(ShareAlbumDetailActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.uiShowInfo != null && activity.uiShowInfo.photos != null) {
			activity.toViewPhotoActivity();
		}
	}
}
