/*
 * Decides what the image button does: open the photo choice dialog or the preview screen.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PublishMoodImageListener implements View.OnClickListener {
    
    private PublishMoodActivity activity;
    
    PublishMoodImageListener(PublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the static upImgFrom is 0, the photo choice dialog opens; any other value opens the
        // preview screen.
        if (PublishMoodActivity.upImgFrom == 0) {
            activity.showDialog(PublishMoodActivity.DLG_CHOOSE_PHOTO);
        } else {
            activity.showPhotoPreviewActivity();
        }
    }
    
}
