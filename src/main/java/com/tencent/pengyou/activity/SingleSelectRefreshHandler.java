/*
 * Refreshes the album grid when it receives code 100000; other codes, a null message and a
 * not-yet-created adapter are ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class SingleSelectRefreshHandler extends Handler {
    
    private LocalAlbumSingleSelectActivity activity;
    
    SingleSelectRefreshHandler(LocalAlbumSingleSelectActivity a) {
        activity = a;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
        case 100000: {
            if (activity.mAlbumsGridAdapter != null) {
                activity.mAlbumsGridAdapter.notifyDataSetChanged();
            }
            break;
        }
        }
    }
}
