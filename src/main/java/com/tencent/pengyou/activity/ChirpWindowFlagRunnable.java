/*
 * Adds window flag 1 to ChirpSendPicActivity's window, then asks its decor view for a new layout
 * so the change takes effect.
 */
package com.tencent.pengyou.activity;

final class ChirpWindowFlagRunnable implements Runnable {
    private ChirpSendPicActivity activity;

    ChirpWindowFlagRunnable(ChirpSendPicActivity paramChirpSendPicActivity) {
        this.activity = paramChirpSendPicActivity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().addFlags(1);
        this.activity.getWindow().getDecorView().requestLayout();
    }
}
