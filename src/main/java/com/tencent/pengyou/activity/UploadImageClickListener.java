/*
 * With no image chosen (upImgFrom 0), the click opens the choose-photo dialog; otherwise it opens
 * the preview of the chosen image.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class UploadImageClickListener implements View.OnClickListener {

	private AddPoiWallMessageActivity activity;
	
	UploadImageClickListener(AddPoiWallMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AddPoiWallMessageActivity.upImgFrom == 0) {
			activity.showDialog(AddPoiWallMessageActivity.DLG_CHOOSE_PHOTO);
		} else {
			activity.showPhotoPreviewActivity();
		}
	}
}
