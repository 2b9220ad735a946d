/*
 * Hides the activity's updating view through a LoadAlbumFoldersTask; it is the counterpart of
 * ShowProgressTask.
 */
package com.tencent.tule.activity;

final class HideProgressTask implements Runnable {
	private LoadAlbumFoldersTask owner;

	HideProgressTask(LoadAlbumFoldersTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		owner.activity.showUpdatingView(false);
	}
}
