package com.tencent.tule.activity;

import android.content.Context;

import com.tencent.pengyou.R;
import com.tencent.tule.common.ImageUtils;

final class FilterFailToastTask implements Runnable {
	private RotateCounterClockwiseTask owner;

	FilterFailToastTask(RotateCounterClockwiseTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		// The toast is skipped once the activity's mIsFinished flag is set.
		if (!owner.activity.mIsFinished)
			ImageUtils.showToast((Context) owner.activity,
					owner.activity
							.getText(R.string.share_imagemanager_dofilter_fail));
	}
}
