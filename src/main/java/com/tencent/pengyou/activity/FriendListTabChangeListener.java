/*
 * Forwards every tab change on the friend list screen to the activity's getPage, passing the id of
 * the newly selected tab.
 */
package com.tencent.pengyou.activity;

import android.widget.TabHost;

final class FriendListTabChangeListener implements TabHost.OnTabChangeListener {

    private FriendListActivity activity;

    FriendListTabChangeListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        activity.getPage(tabId);
    }
}
