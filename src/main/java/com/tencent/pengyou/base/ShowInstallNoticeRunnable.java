/*
 * Runnable wrapper that calls showInstallNoticeDialog on the given activity when run.
 */
package com.tencent.pengyou.base;

final class ShowInstallNoticeRunnable implements Runnable {
	private BaseActivity activity;

	ShowInstallNoticeRunnable(BaseActivity act) {
		this.activity = act;
	}

	public final void run() {
		activity.showInstallNoticeDialog();
	}
}
