package com.tencent.pengyou.activity;

/**
 * Runnable wrapper that only reloads the feed list (doRefresh(1, false)) on the activity.
 */
final class CircleFeedLoadRunnable implements Runnable {

    private CircleFeedActivity activity;

    CircleFeedLoadRunnable(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.doRefresh(1, false);
    }
}
