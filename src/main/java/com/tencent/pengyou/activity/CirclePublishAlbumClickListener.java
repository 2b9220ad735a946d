/*
 * Album button handler: when the static PublishMoodActivity.upImgFrom is 0 it opens dialog 1,
 * otherwise it opens the photo preview screen.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CirclePublishAlbumClickListener implements View.OnClickListener {
    private CirclePublishMoodActivity activity;

    CirclePublishAlbumClickListener(CirclePublishMoodActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // upImgFrom is static state shared with PublishMoodActivity.
        if (PublishMoodActivity.upImgFrom == 0) {
            activity.showDialog(1);
        } else {
            activity.showPhotoPreviewActivity();
        }
    }
}
