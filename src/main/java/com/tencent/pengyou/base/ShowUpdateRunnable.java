/*
 * When run, moves the ignore timestamp back with clearIgnore, shows the update dialog (forced if
 * updateInfo.isForce), then nulls the static savedUpdateInfo; updateInfo must be non-null.
 */
package com.tencent.pengyou.base;

import com.tencent.pengyou.logic.UpdateInfo;

final class ShowUpdateRunnable implements Runnable {
	private BaseActivity activity;
	private UpdateInfo updateInfo;

	ShowUpdateRunnable(BaseActivity act, UpdateInfo update) {
		this.activity = act;
		this.updateInfo = update;
	}

	public final void run() {
		AppConfig.getInstance().clearIgnore();
		activity.showUpdateDialog(updateInfo, updateInfo.isForce);
		BaseActivity.savedUpdateInfo = null;
	}
}
