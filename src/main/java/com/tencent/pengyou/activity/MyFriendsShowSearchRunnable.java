/*
 * Makes the activity's editSearch field visible when run; the runnable holds the activity and
 * nothing else.
 */
package com.tencent.pengyou.activity;

import android.view.View;

/**
 * 显示搜索框
 */
final class MyFriendsShowSearchRunnable implements Runnable {
    
    private MyFriendsActivity activity;

    MyFriendsShowSearchRunnable(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.editSearch.setVisibility(View.VISIBLE);
    }

}
