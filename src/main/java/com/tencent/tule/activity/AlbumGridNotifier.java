/*
 * Runnable that tells an AlbumActivity's grid adapter its data changed, unless the activity is
 * flagged as paused.
 */
package com.tencent.tule.activity;

final class AlbumGridNotifier implements Runnable {
    // fields
    private AlbumActivity activity;

    // constructors
    AlbumGridNotifier(AlbumActivity albumactivity) {
        this.activity = albumactivity;
    }

    // public methods
    @Override
    public final void run() {
        // A run while paused is dropped, not deferred; a later notification is needed to show the
        // new data.
        if (!activity.isPause)
            // UI更新
            activity.m_albumGridAdapter.notifyDataSetChanged();
    }
}
