/*
 * On message 0, tells the adapter for the current display mode that its data changed: the grid
 * adapter in mode 0, the list adapter in any other mode. Messages that arrive after the activity
 * is destroyed are dropped.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class VisitorsAdapterHandler extends Handler {
    private POIDetailVisitorsActivity activity;

    VisitorsAdapterHandler(POIDetailVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        switch (msg.what) {
            case 0:
                if (activity.currentMode == 0) {
                    activity.mPersonGridAdapter.notifyDataSetChanged();
                } else {
                    activity.mPersonListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
