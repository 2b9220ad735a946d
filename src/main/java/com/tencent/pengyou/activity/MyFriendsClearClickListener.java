/*
 * Empties the friend search box on click. If MyFriendsSearchWatcher is attached to the box, this
 * reloads the full list and hides the clear view.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class MyFriendsClearClickListener implements View.OnClickListener {
    
    private MyFriendsActivity activity;

    MyFriendsClearClickListener(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.editSearch.setText("");
    }
}
