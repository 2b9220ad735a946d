package com.tencent.tule.activity;

import android.content.Context;

import com.tencent.pengyou.R;
import com.tencent.tule.common.ImageUtils;

final class EmptyImageToastTask implements Runnable {
	private LoadBucketImagesTask owner;

	EmptyImageToastTask(LoadBucketImagesTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		// Toasts the empty-image message through the loading task's viewer. The viewer stays open.
		ImageUtils
				.showToast(
						(Context) owner.viewer,
						(CharSequence) owner.viewer
								.getString(R.string.share_rescoviewer_empty_image));
	}
}
