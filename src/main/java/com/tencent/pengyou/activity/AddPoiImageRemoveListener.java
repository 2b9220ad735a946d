/*
 * Removes the attached image from the composer. It closes the preview dialog, hides the image view
 * and resets the image source to 0, both in the static field and in settings.
 */
package com.tencent.pengyou.activity;

import android.view.View;

class AddPoiImageRemoveListener implements View.OnClickListener{
    
    private AddPoiWallMessageActivity activity;

    AddPoiImageRemoveListener(AddPoiWallMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
		activity.previewDialog.dismiss();
		activity.imgUp.setVisibility(View.GONE);
		AddPoiWallMessageActivity.upImgFrom = 0;
		activity.mSetting.putInt2("AddWallMsgImgFrom", 0);
	}
}
