/*
 * Runs one album refresh pass for an AlbumManager at background thread priority. On the first run
 * it loads albums from the database; on later runs it checks the existing ones. It then scans
 * external storage for image folders, adds new albums, updates photo counts and saves. The
 * manager's state is 1 while the pass runs and 0 afterwards, including when the scan fails.
 */
package com.tencent.tule.album;

import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;

final class AlbumLoader implements Runnable {
	private AlbumManager albumManager;

	AlbumLoader(AlbumManager manager) {
		this.albumManager = manager;
	}

	@Override
	public final void run() {
		this.albumManager.state = 1;
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		// loaded takes the load result, so a failed database load is retried on the next run.
		if (!(this.albumManager.loaded)) {
			this.albumManager.loaded = AlbumManager
					.loadAlbumsFromDatabase(this.albumManager);
		} else {
			AlbumManager.checkAlbums(this.albumManager);
		}

		File dir = Environment.getExternalStorageDirectory();
		ArrayList folders;
		try {
			folders = albumManager.scanner.scanImgFolder(dir.getPath(), 0, 18);
		} catch (Exception e) {
			e.printStackTrace();
			// If the scan throws, the albums loaded so far are saved and the method returns
			// early.
			this.albumManager.saveAlbums();
			this.albumManager.state = 0;
			return;
		}

		AlbumManager.addNewAlbums(this.albumManager, folders);

		AlbumManager.updatePhotoCounts(this.albumManager);
		this.albumManager.saveAlbums();
		this.albumManager.state = 0;
	}
}
