package com.tencent.tule.activity;

final class ShowProgressTask implements Runnable {
	private LoadAlbumFoldersTask owner;

	ShowProgressTask(LoadAlbumFoldersTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		// Counterpart of HideProgressTask, which passes false for the same activity.
		owner.activity.showUpdatingView(true);
	}
}
