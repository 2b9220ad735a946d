package com.tencent.pengyou.activity;

import android.view.View;

final class TwitterPhotoClickListener implements View.OnClickListener  {

    private ShareTwitterDetailActivity activity;
    
    TwitterPhotoClickListener(ShareTwitterDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the photo viewer only when the shown item has an image; otherwise a tap does nothing.
     */
    public final void onClick(View v) {
        if (activity.uiShowInfo.imageUrl != null) {
            activity.toViewPhotoActivity();
        }
    }
}
