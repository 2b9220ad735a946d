package com.tencent.pengyou.activity;

import android.view.View;

/**
 * Back button click runs the activity's doBack.
 */
final class BackClickListener2 implements View.OnClickListener
{
    private FeedPhotoPreviewActivity activity;

    BackClickListener2(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void onClick(View v)
	{
		activity.doBack();
	}
}
