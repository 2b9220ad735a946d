/*
 * Confirms an update install. It dismisses and clears BaseActivity's install dialog, cancels the
 * UpdateDownloader notification, then starts the install intent built from the static
 * BaseActivity.apkPath, which must already hold the package path when the button is pressed.
 */
package com.tencent.pengyou.base;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.UpdateDownloader;

final class InstallConfirmClickListener implements
		DialogInterface.OnClickListener {
	private BaseActivity activity;

	InstallConfirmClickListener(BaseActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		if (activity.installConformDialog != null) {
			activity.installConformDialog.dismiss();
			activity.installConformDialog = null;
		}
		((NotificationManager) BaseApplication.getContext()
				.getSystemService("notification"))
				.cancel(UpdateDownloader.NOTIFICATION_ID);
		Intent inst = IntentHelper.buildInstallApkIntent(BaseActivity.apkPath);
		activity.startActivity(inst);
	}
}
