/*
 * Runnable that tells the chat screen's message list adapter its data changed, so the list redraws
 * when posted.
 */
package com.tencent.im;

/**
 * 更新聊天列表UI的Runnable
 */
final class AdapterRefreshRunnable implements Runnable {
    private ChatWindowActivity activity;

    AdapterRefreshRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mMsgListAdapter.notifyDataSetChanged();
    }
}
