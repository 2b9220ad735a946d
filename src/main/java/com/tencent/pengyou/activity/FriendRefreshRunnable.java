/*
 * Calls resetEidtAndRefresh(true, false) on the activity held by the given QuoteSendHandler when
 * run.
 */
package com.tencent.pengyou.activity;

final class FriendRefreshRunnable implements Runnable {

    private QuoteSendHandler handler;

    FriendRefreshRunnable(QuoteSendHandler handler){
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity.resetEidtAndRefresh(true, false);
    }

}
