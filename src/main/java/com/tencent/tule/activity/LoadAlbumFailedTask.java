/*
 * Shows a long toast (duration 1 is LENGTH_LONG) saying the album failed to load, then finishes
 * the RescoViewer held by the LoadBucketImagesTask.
 */
package com.tencent.tule.activity;

import android.widget.Toast;

import com.tencent.pengyou.R;

final class LoadAlbumFailedTask implements Runnable {
	private LoadBucketImagesTask owner;

	LoadAlbumFailedTask(LoadBucketImagesTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		Toast.makeText(
				owner.viewer.getApplicationContext(),
				owner.viewer.getResources().getText(
						R.string.share_load_album_failed), 1).show();
		owner.viewer.finish();
	}
}
