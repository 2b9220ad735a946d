/*
 * The listener keeps only the preview activity it was built with and passes every click to it,
 * ignoring which view was clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

/**
 * Back button click runs the activity's doBack.
 */
final class FeedPhotoPreviewBackClickListener implements View.OnClickListener
{
    private FeedPhotoPreviewActivity activity;

    FeedPhotoPreviewBackClickListener(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void onClick(View v)
	{
		activity.doBack();
	}
}
