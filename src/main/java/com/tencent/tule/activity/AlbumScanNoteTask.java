/*
 * Shows a long toast with the first-time folder scan note on the given AlbumActivity; it touches
 * the UI, so it must run on the UI thread.
 */
package com.tencent.tule.activity;

import android.widget.Toast;

import com.tencent.pengyou.R;

final class AlbumScanNoteTask implements Runnable {
	private AlbumActivity owner;

	AlbumScanNoteTask(AlbumActivity activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(
				owner,
				owner.getString(R.string.share_firsttime_scanfolder_note),
				Toast.LENGTH_LONG).show();
	}
}
