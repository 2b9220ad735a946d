package com.tencent.pengyou.activity;

/**
 * The values are tab indices in FriendListActivity's TabHost and mTabButtons, so they must stay 0
 * and 1 in addTab order.
 */
public enum FriendListActivity$TabType {
    ALLFRIEND(0), COMMONFRIEND(1);
    private final int value;

    private FriendListActivity$TabType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
