/*
 * Refresh step for the activity. When mIsFront is true it clears datadirty and calls goBackTop at
 * once; otherwise it only sets datadirty to true, leaving the refresh to code that reads that
 * flag.
 */
package com.tencent.pengyou.activity;

final class CircleFeedRefreshRunnable implements Runnable {
    private CircleFeedCallback holder;

    CircleFeedRefreshRunnable(final CircleFeedCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final String string = "ICircleFakeFeedListener " + this.holder.activity.mIsFront + " " + this.holder.activity.datadirty;
        if (this.holder.activity.mIsFront) {
            this.holder.activity.datadirty = false;
            this.holder.activity.goBackTop();
            return;
        }
        this.holder.activity.datadirty = true;
    }
}
