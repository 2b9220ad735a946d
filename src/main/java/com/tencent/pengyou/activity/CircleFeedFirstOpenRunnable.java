package com.tencent.pengyou.activity;

final class CircleFeedFirstOpenRunnable implements Runnable {

    private CircleFeedActivity activity;

    CircleFeedFirstOpenRunnable(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Opens the my-feed panel if it is closed; the flag is set first, so the panel loads its
        // feeds once the slide-in ends.
        if (!activity.mMyFeedView.isOpen()) {
            activity.mMyFeedView.setFirstOpen(true);
            activity.mMyFeedView.showContent();
        }
    }
}
