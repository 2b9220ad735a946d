/*
 * Click handler that closes the update confirmation dialog if it is showing, then starts an
 * UpdateDownloader for the download URL of the UpdateInfo it was built with.
 */
package com.tencent.pengyou.base;

import android.content.DialogInterface;

import com.tencent.pengyou.logic.UpdateInfo;
import com.tencent.util.UpdateDownloader;

final class UpdateDownloadListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;
	private UpdateInfo info;
	UpdateDownloadListener(BaseActivity activity, UpdateInfo info) {
		this.activity = activity;
		this.info = info;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.updateConformDialog != null && activity.updateConformDialog.isShowing()) {
			activity.updateConformDialog.dismiss();
		}

		// Cleared even when the dialog was not showing.
		activity.updateConformDialog = null;
		new UpdateDownloader(this.info.downUrl).startDownload();

	}

}
