/*
 * Checkbox listener that keeps the activity's map of checked friends, keyed by hash with the name
 * as value, in step with each row's box. The box's tag holds the row's Friend.
 */
package com.tencent.im;

import android.widget.CompoundButton;

import cannon.Friend;

/**
 * 好友列表中每个条目的勾选状态监听器
 */
final class FriendCheckedListener implements
        CompoundButton.OnCheckedChangeListener {
    private SelectFriendsActivity activity;

    FriendCheckedListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Friend friend = (Friend) buttonView.getTag();
        if (isChecked) {
            // A new check is refused once the map holds mMaxCnt entries; the UI is still
            // refreshed, with the map unchanged.
            if (activity.mCheckedHashMap.size() >= activity.mMaxCnt) {
                activity.updaUI();
                return;
            }
            activity.mCheckedHashMap.put(friend.hash, friend.name);
        } else
            activity.mCheckedHashMap.remove(friend.hash);
        activity.updaUI();
    }
}
