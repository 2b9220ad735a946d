/*
 * When run, asks the album grid adapter to redraw unless the owning AlbumActivity has isPause set.
 */
package com.tencent.tule.activity;

final class AlbumPausedRefreshTask implements Runnable {
	private AlbumActivity owner;

	AlbumPausedRefreshTask(AlbumActivity activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		if (owner.isPause)
			;
		else
			owner.m_albumGridAdapter.notifyDataSetChanged();
	}
}
