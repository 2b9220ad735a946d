/*
 * Runnable that asks the @ friends screen to refresh, passing mode 1 to doRefresh.
 */
package com.tencent.pengyou.activity;

final class CircleAtFriendsRefreshRunnable implements Runnable {

    private CircleAtFriendsActivity activity;

    CircleAtFriendsRefreshRunnable(CircleAtFriendsActivity circleAtFriendsActivity) {
        this.activity = circleAtFriendsActivity;
    }

    @Override
    public final void run() {
        this.activity.doRefresh(1);
    }
}
