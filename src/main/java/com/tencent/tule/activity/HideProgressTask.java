package com.tencent.tule.activity;

final class HideProgressTask implements Runnable {
	private LoadAlbumFoldersTask owner;

	HideProgressTask(LoadAlbumFoldersTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		AlbumActivity.access$600(owner.activity, false);
	}
}
