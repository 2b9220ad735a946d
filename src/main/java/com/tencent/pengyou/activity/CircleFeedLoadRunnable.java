package com.tencent.pengyou.activity;

/**
 * Runnable wrapper that only calls loadJCE on the activity.
 */
final class CircleFeedLoadRunnable implements Runnable {

    private CircleFeedActivity activity;

    CircleFeedLoadRunnable(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadJCE();
    }
}
