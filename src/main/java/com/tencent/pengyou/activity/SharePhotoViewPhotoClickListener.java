/*
 * Opens the photo viewer for the shown share, but only when uiShowInfo and its photo are both set;
 * otherwise the click is ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class SharePhotoViewPhotoClickListener implements View.OnClickListener {

    SharePhotoViewPhotoClickListener(SharePhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(this.activity.uiShowInfo != null && this.activity.uiShowInfo.photo != null) {
            this.activity.toViewPhotoActivity();
        }

    }

    private SharePhotoDetailActivity activity;
}
