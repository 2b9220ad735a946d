/*
 * Runnable that sets the chat screen's top bar text to friendsName; post it to the UI thread after
 * the name changes.
 */
package com.tencent.im;

/**
 * 更新标题的Runnable
 */
final class TitleUpdateRunnable implements Runnable {
    private ChatWindowActivity activity;

    TitleUpdateRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.topBar.setText(activity.friendsName);
    }
}
