package com.tencent.pengyou.activity;

import android.view.View;

final class FeedPhotoSaveClickListener implements View.OnClickListener {

    FeedPhotoSaveClickListener(FeedPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A failure while saving is only logged, and the user gets no message here.
        try {
            this.activity.onSavePhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private FeedPhotoPreviewActivity activity;
}
