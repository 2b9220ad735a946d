/*
 * Background thread that hands the given friend and group lists to RecentContacts.saveRecentList,
 * keeping that save off the caller's thread; call start() once to run it.
 */
package com.tencent.im;

import com.tencent.pengyou.logic.RecentContacts;

import java.util.ArrayList;

/**
 * 保存联系人列表
 */
final class ContactSaveThread extends Thread {
    private SelectFriendsActivity activity;
    private ArrayList friends;
    private ArrayList groups;

    ContactSaveThread(SelectFriendsActivity activity, ArrayList friends, ArrayList groups) {
        this.activity = activity;
        this.friends = friends;
        this.groups = groups;
    }

    @Override
    public void run() {
        RecentContacts.saveRecentList(friends, groups);
    }
}
