/*
 * Applies a visitor filter on the main thread: message 0 carries the filter id in arg1 and passes
 * it to setFilter, unless the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class VisitorsFilterHandler extends Handler {
    private POIDetailVisitorsActivity activity;

    VisitorsFilterHandler(POIDetailVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        switch (msg.what) {
            case 0: {
                int selectid = msg.arg1;
                activity.setFilter(selectid);
            }
                break;
        }
    }
}
