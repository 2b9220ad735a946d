/*
 * Tracks which photo the preview gallery shows. Each selection stores its position in
 * mCurPhotoIndex before calling updateCurrentPage, so that call sees the new index.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

final class SelectionListener implements AdapterView.OnItemSelectedListener
{
    private FeedPhotoPreviewActivity activity;

    SelectionListener(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void onItemSelected(AdapterView parent, View v, int pos, long id)
	{
		activity.mCurPhotoIndex = pos;
		activity.updateCurrentPage();
	}

	public final void onNothingSelected(AdapterView adapterview)
	{
	}
}
