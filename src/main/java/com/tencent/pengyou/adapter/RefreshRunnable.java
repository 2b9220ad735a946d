/*
 * Calls registerFeedObserver on the observer's owner, then calls notifyDataSetChanged only when
 * that owner's listHost is set and isIdle returns true; otherwise the redraw is skipped.
 */
package com.tencent.pengyou.adapter;

final class RefreshRunnable implements Runnable {

    private FrontStateObserver owner;

    RefreshRunnable(FrontStateObserver o) {
        owner = o;
    }

    public void run() {
        owner.owner.registerFeedObserver();
        if (owner.owner.listHost != null && owner.owner.listHost.isIdle())
            owner.owner.notifyDataSetChanged();
    }
}
