package com.tencent.pengyou.activity;

import android.view.View;

/**
 * Click on the detail-comment bar, handled by the activity's onStartDetail.
 */
final class FeedPhotoBackListener implements View.OnClickListener
{
    private FeedPhotoPreviewActivity activity;

    FeedPhotoBackListener(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void onClick(View v)
	{
		activity.onStartDetail();
	}
}
