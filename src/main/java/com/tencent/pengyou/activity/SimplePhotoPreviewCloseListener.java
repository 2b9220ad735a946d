/*
 * Close button handler for the simple photo preview: a click finishes the preview activity.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class SimplePhotoPreviewCloseListener implements View.OnClickListener {

	private SimplePhotoPreviewActivity activity;

	SimplePhotoPreviewCloseListener(SimplePhotoPreviewActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
