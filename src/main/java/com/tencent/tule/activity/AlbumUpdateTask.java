/*
 * Runnable that asks an AlbumActivity to rebuild its album list with refreshAlbumList(false),
 * doing nothing while the activity is paused.
 */
package com.tencent.tule.activity;

final class AlbumUpdateTask implements Runnable {
    // fields
    private AlbumActivity activity;

    // constructors
    AlbumUpdateTask(AlbumActivity albumactivity) {
        this.activity = albumactivity;
    }

    // public methods
    public final void run() {
        if (!activity.isPause) {
            activity.refreshAlbumList(false);
        }
    }
}
