/*
 * Posted task that redraws the feed list by telling activity.mAdapter its data changed; like any
 * adapter update, it must run on the UI thread.
 */
package com.tencent.pengyou.activity;

final class CircleFeedRedrawRunnable implements Runnable {

    private CircleFeedActivity activity;

    CircleFeedRedrawRunnable(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mAdapter.notifyDataSetChanged();
    }
}
