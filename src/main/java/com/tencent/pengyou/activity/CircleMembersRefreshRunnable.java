package com.tencent.pengyou.activity;

/**
 * Posted by LoadContactsRunnable to stop the list's refresh indicators (onLoad).
 */
final class CircleMembersRefreshRunnable implements Runnable {
    private LoadContactsRunnable holder;

    CircleMembersRefreshRunnable(LoadContactsRunnable paramLoadContactsRunnable) {
        this.holder = paramLoadContactsRunnable;
    }

    @Override
    public final void run() {
        this.holder.activity.onLoad();
    }
}
