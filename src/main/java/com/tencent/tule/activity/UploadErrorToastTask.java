/*
 * Looks up the error text for the position fixed at construction and shows it as a toast on the
 * upload preview activity; null or empty text shows nothing.
 */
package com.tencent.tule.activity;

import android.content.Context;

import com.tencent.tule.common.ImageUtils;

final class UploadErrorToastTask implements Runnable {
	private int position;
	private UploadPreviewPhotoActivity activity;

	UploadErrorToastTask(UploadPreviewPhotoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run() {
		String errorString = activity.getErrorString(position);
		if (errorString != null && 0 != errorString.compareTo(""))
			ImageUtils.showToast((Context) activity,
					(CharSequence) errorString);
	}
}
