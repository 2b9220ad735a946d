package com.tencent.pengyou.activity;

/**
 * Redraws the feed list from the adapter's current data when run.
 */
final class CircleFeedRefreshRunnable3 implements Runnable {

    private CircleFeedActivity activity;

    CircleFeedRefreshRunnable3(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mAdapter.notifyDataSetChanged();
    }
}
