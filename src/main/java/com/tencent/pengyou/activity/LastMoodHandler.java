/*
 * Passes a batch of last-mood results (code 1, an ArrayList in obj) to the visitors activity
 * through RefreshLastMood, and drops every message once the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class LastMoodHandler extends Handler {
    private POIDetailVisitorsActivity activity;

    LastMoodHandler(POIDetailVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        switch (msg.what) {
            case 1: {
                ArrayList list = (ArrayList) msg.obj;
                activity.RefreshLastMood(list);
            }
                break;
        }
    }
}
