/*
 * Refreshes AlbumActivity's album grid adapter when run, but does nothing while the activity's
 * isPause flag is set.
 */
package com.tencent.tule.activity;

final class AlbumGridRefreshTask implements Runnable {
	private AlbumActivity owner;

	AlbumGridRefreshTask(AlbumActivity activity) {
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
