/*
 * Opens the photo preview screen when the static upImgFrom is nonzero; while it is zero, the click
 * does nothing.
 */
package com.tencent.pengyou.activity;

import android.graphics.Matrix;
import android.view.View;

final class PublishMoodPreviewListener implements View.OnClickListener {
    
    private PublishMoodActivity activity;
    
    PublishMoodPreviewListener(PublishMoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Matrix matrix = new Matrix();
        if (PublishMoodActivity.upImgFrom != 0) {
            activity.showPhotoPreviewActivity();
        }
    }

}
