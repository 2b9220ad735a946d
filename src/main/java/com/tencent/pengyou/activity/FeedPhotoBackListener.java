package com.tencent.pengyou.activity;

import android.view.View;

/**
 * Back click handled by the activity's handleBackClick.
 */
final class FeedPhotoBackListener implements View.OnClickListener
{
    private FeedPhotoPreviewActivity activity;

    FeedPhotoBackListener(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void onClick(View v)
	{
		activity.handleBackClick();
	}
}
