/*
 * Reaches the activity through a LoadAlbumFoldersTask and redraws its album grid adapter unless
 * the activity is paused.
 */
package com.tencent.tule.activity;

final class AlbumUiRefreshTask implements Runnable {
	private LoadAlbumFoldersTask owner;

	AlbumUiRefreshTask(LoadAlbumFoldersTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		if (owner.activity.isPause)
			;
		else
			owner.activity.m_albumGridAdapter.notifyDataSetChanged();
	}
}
