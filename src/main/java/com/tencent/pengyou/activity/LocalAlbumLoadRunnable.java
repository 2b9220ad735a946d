/*
 * Loads the image buckets through the activity's data model, then posts message 100 to the album
 * handler so the list can be redrawn on that handler's thread.
 */
package com.tencent.pengyou.activity;

import android.os.Message;

final class LocalAlbumLoadRunnable implements Runnable {
    
    private LocalAlbumListActivity activity;
    
    LocalAlbumLoadRunnable(LocalAlbumListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // With no data model, neither the load nor the message happens.
        if (activity.mDataModel != null) {
            activity.mDataModel.loadBuckets();
            Message msg = Message.obtain();
            msg.what = 100;
            activity.getAlbumHandler.sendMessage(msg);
        }
    }

}
