/*
 * Takes the "apkPath" extra from a broadcast and, when it is non-empty, stores it on BaseActivity;
 * a front activity stops the broadcast and shows the install dialog at once, otherwise a static
 * flag is set.
 */
package com.tencent.pengyou.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InstallApkReceiver extends BroadcastReceiver {
	private BaseActivity activity;
	InstallApkReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String path = intent.getStringExtra("apkPath");
		if (path != null && path.length() != 0) {
			BaseActivity.apkPath = path;
			if (this.activity.mIsFront) {
				abortBroadcast();
				this.activity.showInstallDialog();
			} else {
				BaseActivity.needNoticInstall = true;
			}
		}

	}
}
