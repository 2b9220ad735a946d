/*
 * Opens the photo viewer from MoodDetailActivity only when uiShowInfo has a big image URL; with a
 * null URL the click is ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class MoodPhotoClickListener implements View.OnClickListener {
    private MoodDetailActivity moodDetailActivity;

    MoodPhotoClickListener(MoodDetailActivity activity) {
        this.moodDetailActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.moodDetailActivity.uiShowInfo.bigImageUrl != null) {
            this.moodDetailActivity.toViewPhotoActivity();
        }
    }
}
