/*
 * On click, filters the friend list by the trimmed search text, or restores the full list when the
 * text is empty, then notifies the adapter.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqservice.sub.wup.model.FriendList;

final class MyFriendsSearchClickListener implements View.OnClickListener {
    
    private MyFriendsActivity activity;

    MyFriendsSearchClickListener(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Because of the trim, a query of only spaces counts as empty and restores the full list.
        String key = activity.editSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            FriendList temp = new FriendList();
            temp = activity.searchFriend(key,activity.allfriendlist);
            activity.loaddata(temp);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.loaddata(activity.allfriendlist);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
