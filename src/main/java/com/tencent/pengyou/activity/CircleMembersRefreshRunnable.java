package com.tencent.pengyou.activity;

/**
 * Posted by LoadContactsRunnable to run CircleMembersContactActivity.access$300.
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
