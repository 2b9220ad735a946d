/*
 * Calls refresh on the AlbumManager singleton; the LoadAlbumFoldersTask it is given is not used.
 */
package com.tencent.tule.activity;

import com.tencent.tule.album.AlbumManager;

final class ReleaseCacheTask implements Runnable {
	private LoadAlbumFoldersTask owner;

	ReleaseCacheTask(LoadAlbumFoldersTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		AlbumManager.getInstance().refresh();
	}
}
