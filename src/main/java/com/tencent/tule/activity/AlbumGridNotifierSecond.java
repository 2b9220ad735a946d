/*
 * Runnable that refreshes the AlbumActivity grid through its adapter's notifyDataSetChanged,
 * unless the activity is currently paused.
 */
package com.tencent.tule.activity;

final class AlbumGridNotifierSecond implements Runnable {
    // fields
    private AlbumActivity activity;

    // constructors
    AlbumGridNotifierSecond(AlbumActivity albumactivity)
    {
        this.activity = albumactivity;
    }

    // public methods
    @Override
    public final void run()
    {
    	// While paused this run has no effect; the grid stays stale until another notification
    	// arrives.
    	if (!activity.isPause)
        // UI更新
    	activity.m_albumGridAdapter.notifyDataSetChanged();
    }
}
