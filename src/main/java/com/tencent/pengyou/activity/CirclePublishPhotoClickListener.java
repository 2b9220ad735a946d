/*
 * Photo tap handler on the mood publishing screen; it opens the photo preview only while a photo
 * is attached.
 */
package com.tencent.pengyou.activity;

import android.graphics.Matrix;
import android.view.View;

final class CirclePublishPhotoClickListener implements View.OnClickListener
{
    private CirclePublishMoodActivity activity;

    CirclePublishPhotoClickListener( CirclePublishMoodActivity a )
    {
    	activity = a;
    }

	@Override
	public final void onClick(View v) {
		Matrix matrix = new Matrix();
		// upImgFrom is 0 when no photo is set, so a tap then does nothing.
		if (PublishMoodActivity.upImgFrom != 0) {
          activity.showPhotoPreviewActivity();
		}
	}
}
