/*
 * Unless the activity is paused, shows the recent-photos gallery layout if it exists,
 * m_bIsShowGallery is set and the layout is currently GONE. It then redraws that gallery's
 * adapter.
 */
package com.tencent.tule.activity;

import android.view.View;

final class LastModifyGalleryRefreshTask implements Runnable {
	private LoadAlbumFoldersTask owner;

	LastModifyGalleryRefreshTask(LoadAlbumFoldersTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		if (owner.activity.isPause)
			;
		else {
			if (owner.activity.m_vGalleryLayout != null
					&& owner.activity.m_bIsShowGallery
					&& owner.activity.m_vGalleryLayout.getVisibility() == View.GONE) {
				owner.activity.m_vGalleryLayout.setVisibility(View.VISIBLE);
			}
			owner.activity.m_LastModifyPhotosAdapter.notifyDataSetChanged();
		}
	}
}
