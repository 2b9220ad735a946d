/*
 * Maps clicks on the two friend tab buttons to tab indexes on the friend tab activity.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class FriendTabClickListener implements View.OnClickListener {
    
    private FriendTabActivity activity;
    
    FriendTabClickListener(FriendTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The all-friends button selects tab 0 and the online button selects tab 1; clicks from
        // any other view id do nothing.
        switch (v.getId()) {
            case R.id.tab_friend_all:
                activity.setTab(0);
                break;
            case R.id.tab_friend_online:
                activity.setTab(1);
                break;
        }
    }
    
}
