/*
 * Handles the add-friend button: if the clicked view's tag is a SimpleProfile, the activity acts
 * on that profile through doButtonOperate.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.SimpleProfile;

import com.tencent.pengyou.manager.ReportManager;

final class NewUserAddFriendButtonListener implements View.OnClickListener {
    private NewUserAddFriendQQActivity activity;

    NewUserAddFriendButtonListener(NewUserAddFriendQQActivity paramNewUserAddFriendQQActivity) {
        this.activity = paramNewUserAddFriendQQActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if ((paramView.getTag() instanceof SimpleProfile)) {
            this.activity.doButtonOperate((SimpleProfile) paramView.getTag());
        }
        // The report is added on every click, even when the tag is not a SimpleProfile and nothing
        // else happens.
        ReportManager.getInstance().addReport(100605L);
    }
}
