/*
 * Reads the phone's mobile numbers into the activity, with a forced refresh, along with the number
 * map. It then sends the list for syncing, with mHandler as the reply target. The progress dialog
 * text changes from loading to updating between the two steps. forceRefresh is always true,
 * because only the constructor sets it.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.R;

final class NewUserContactLoader implements Runnable {
    NewUserContactLoader(NewUserAddFriendActivity activity) {
        this.activity = activity;
        forceRefresh = true;
    }

    @Override
    public void run() {
        activity.showMsgDialog(R.string.contect_loading);
        activity.mobileList = activity.mContactManager.getMobileNumbers(forceRefresh);
        activity.mobileMap = activity.mContactManager.getMobileMap();
        activity.showMsgDialog(R.string.contect_updating);
        activity.mSender.getSynContacts(activity.mobileList, activity.mHandler);
    }

    private NewUserAddFriendActivity activity;
    private boolean forceRefresh;
}
