/*
 * Runnable that calls startLocation on LBSTabActivity when run, so the start can be posted to a
 * handler or delayed.
 */
package com.tencent.pengyou.activity;

final class LBSStartLocationRunnable implements Runnable {
    private LBSTabActivity activity;

    LBSStartLocationRunnable(LBSTabActivity paramLBSTabActivity) {
        this.activity = paramLBSTabActivity;
    }

    @Override
    public final void run() {
        this.activity.startLocation();
    }
}
