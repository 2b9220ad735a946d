/*
 * Click listener that forwards every click to PhotoDetailActivity.doArrRight, ignoring which view
 * was clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PhotoDetailArrowClickListener implements View.OnClickListener {
	private PhotoDetailActivity activity;

	PhotoDetailArrowClickListener(
			PhotoDetailActivity paramPhotoDetailActivity) {
		this.activity = paramPhotoDetailActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.doArrRight();
	}
}
