/*
 * Shows the filter-failed toast on the activity reached through UploadFilterTask's
 * FilterItemClickListener; UploadFilterTask posts it when filtering throws.
 */
package com.tencent.tule.activity;

import android.content.Context;

import com.tencent.pengyou.R;
import com.tencent.tule.common.ImageUtils;

final class UploadFilterFailToastTask implements Runnable {
	private UploadFilterTask owner;

	UploadFilterFailToastTask(UploadFilterTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		ImageUtils
				.showToast(
						(Context) owner.owner.activity,
						owner.owner.activity
								.getText(R.string.share_imagemanager_dofilter_fail));
	}
}
