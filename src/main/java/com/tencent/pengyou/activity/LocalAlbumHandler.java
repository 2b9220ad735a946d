/*
 * Handles messages from the local album loading work on behalf of the album list activity.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class LocalAlbumHandler extends Handler {
    private LocalAlbumListActivity activity;
    
    LocalAlbumHandler(LocalAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the activity is destroyed, nothing is touched and mIsRefreshing is left as it was.
        if (activity.isDestroy) {
            return;
        }

        // Any message ends the refresh. Only what == 100, the code that LocalAlbumLoadRunnable
        // posts, redraws the list.
        activity.mIsRefreshing = false;
        switch (msg.what) {
            case 100:
                activity.mListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
