/*
 * Calls showAlertDialog on the activity held by a LoadAlbumFoldersTask.
 */
package com.tencent.tule.activity;

final class AlertDialogTask implements Runnable {
	private LoadAlbumFoldersTask owner;

	AlertDialogTask(LoadAlbumFoldersTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		owner.activity.showAlertDialog();
	}
}
