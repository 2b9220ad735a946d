/*
 * Handles taps on list rows: when the row view's tag is a SimpleProfile it is passed to
 * toMoreOperate; rows tagged with anything else, or with nothing, are ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cannon.SimpleProfile;

final class NewUserAddFriendItemClickListener implements AdapterView.OnItemClickListener {
    private NewUserAddFriendQQActivity activity;

    NewUserAddFriendItemClickListener(NewUserAddFriendQQActivity paramNewUserAddFriendQQActivity) {
        this.activity = paramNewUserAddFriendQQActivity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        if ((paramView.getTag() instanceof SimpleProfile)) {
            this.activity.toMoreOperate((SimpleProfile) paramView.getTag());
        }
    }
}
