package com.tencent.pengyou.activity;

final class CircleFeedRefreshRunnable implements Runnable {
    private CircleFeedCallback holder;

    CircleFeedRefreshRunnable(final CircleFeedCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final String string = "ICircleFakeFeedListener " + this.holder.activity.mIsFront + " " + this.holder.activity.datadirty;
        // While the activity is in front, clears datadirty and refreshes at once. Otherwise it
        // only sets datadirty.
        if (this.holder.activity.mIsFront) {
            this.holder.activity.datadirty = false;
            CircleFeedActivity.access$2000(this.holder.activity);
            return;
        }
        this.holder.activity.datadirty = true;
    }
}
