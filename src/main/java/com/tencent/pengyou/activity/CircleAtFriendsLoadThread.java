/*
 * Thread that saves the recent and the selected contact lists, given at construction, through
 * RecentContacts.saveRecentList, keeping that work off the UI thread.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.logic.RecentContacts;

import java.util.ArrayList;

final class CircleAtFriendsLoadThread extends Thread {

    private CircleAtFriendsActivity activity;

    private ArrayList recentList;

    private ArrayList selectedList;

    CircleAtFriendsLoadThread(CircleAtFriendsActivity circleAtFriendsActivity, ArrayList arrayList, ArrayList arrayList2) {
        this.activity = circleAtFriendsActivity;
        this.recentList = arrayList;
        this.selectedList = arrayList2;
    }

    @Override
    public final void run() {
        RecentContacts.saveRecentList(this.recentList, this.selectedList);
    }
}
