/*
 * Runnable that signals the AlbumActivity grid adapter that its data changed, doing nothing while
 * the activity is paused.
 */
package com.tencent.tule.activity;

final class AlbumGridNotifierThird implements Runnable {
    // fields
    private AlbumActivity activity;

    // constructors
    AlbumGridNotifierThird(AlbumActivity albumactivity) {
        this.activity = albumactivity;
    }

    // public methods
    public final void run()
    {
    	// A paused activity skips the refresh; this runnable does not queue it for later.
    	if (!activity.isPause)
        // UI 更新
    	activity.m_albumGridAdapter.notifyDataSetChanged();
    }
}
