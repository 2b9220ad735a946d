/*
 * Click listener for the friend-selection screen's back button; it delegates to the activity's
 * backEntrancekActivity.
 */
package com.tencent.im;

import android.view.View;

/**
 * 点击"返回"按钮时的监听器，返回到入口activity
 */
final class BackClickListener implements View.OnClickListener {
    private SelectFriendsActivity activity;

    BackClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backEntrancekActivity();
    }
}
