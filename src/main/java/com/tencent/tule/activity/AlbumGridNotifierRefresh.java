/*
 * Runnable that notifies the AlbumActivity grid adapter of a data change, but only while the
 * activity is not paused.
 */
package com.tencent.tule.activity;

final class AlbumGridNotifierRefresh implements Runnable {
    // fields
    private AlbumActivity activity;

    // constructors
    AlbumGridNotifierRefresh(AlbumActivity albumactivity) {
        this.activity = albumactivity;
    }

    // public methods
    @Override
    public final void run()
    {
    	// When isPause is set the notification is skipped entirely and nothing retries it from
    	// here.
    	if (!activity.isPause)
        // UI 更新
    	activity.m_albumGridAdapter.notifyDataSetChanged();
    }
}
