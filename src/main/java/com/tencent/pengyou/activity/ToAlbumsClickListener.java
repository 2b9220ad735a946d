/*
 * Click listener that forwards each tap to the album detail screen's toAlbumsActivity navigation.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class ToAlbumsClickListener implements View.OnClickListener {
	private ShareAlbumDetailActivity activity;
	
	ToAlbumsClickListener(ShareAlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.toAlbumsActivity();
	}
}
