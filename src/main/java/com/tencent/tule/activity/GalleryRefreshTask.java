/*
 * Runnable that, unless AlbumActivity is paused, reveals the recently modified gallery layout and
 * refreshes its adapter.
 */
package com.tencent.tule.activity;

import android.view.View;

final class GalleryRefreshTask implements Runnable {
    // fields
    private AlbumActivity activity;

    // constructors
    GalleryRefreshTask(AlbumActivity albumactivity) {
        this.activity = albumactivity;
    }

    // public methods
    @Override
    public final void run() {
        if (!activity.isPause) {
            // 显示gallery
            if (activity.m_vGalleryLayout != null && activity.m_bIsShowGallery
                    && activity.m_vGalleryLayout.getVisibility() == View.GONE) {
                activity.m_vGalleryLayout.setVisibility(View.VISIBLE);
            }
            // UI更新
            activity.m_LastModifyPhotosAdapter.notifyDataSetChanged();
        }
    }
}
