/*
 * Passes the id of each newly selected tab on the friend tab screen to that activity's getPage,
 * with no checks of its own.
 */
package com.tencent.pengyou.activity;

import android.widget.TabHost;

final class FriendTabChangeListener implements TabHost.OnTabChangeListener {

    private FriendTabActivity activity;
    
    FriendTabChangeListener(FriendTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTabChanged(String tabId) {
        activity.getPage(tabId);
    }

}
