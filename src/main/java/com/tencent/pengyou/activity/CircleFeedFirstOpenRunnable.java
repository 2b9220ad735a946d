package com.tencent.pengyou.activity;

final class CircleFeedFirstOpenRunnable implements Runnable {

    private CircleFeedActivity activity;

    CircleFeedFirstOpenRunnable(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is set before refresh, so only the first run refreshes.
        if (!activity.mMyFeedView.isFirstOpen()) {
            activity.mMyFeedView.setFirstOpen(true);
            activity.mMyFeedView.refresh();
        }
    }
}
