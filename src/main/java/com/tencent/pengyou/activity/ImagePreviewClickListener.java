/*
 * Opens the photo preview only when the static upImgFrom is nonzero, meaning an image source has
 * been chosen. With 0 the click does nothing.
 */
package com.tencent.pengyou.activity;

import android.graphics.Matrix;
import android.view.View;

final class ImagePreviewClickListener implements View.OnClickListener {

	private AddPoiWallMessageActivity activity;
	
	ImagePreviewClickListener(AddPoiWallMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Matrix m = new Matrix();
		if (AddPoiWallMessageActivity.upImgFrom != 0) {
			activity.showPhotoPreviewActivity();
		}
	}
}
