/*
 * Filters the friend list live after each change to the search text, and shows the clear view only
 * while the trimmed text is non-empty.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.qqservice.sub.wup.model.FriendList;

final class MyFriendsSearchWatcher implements TextWatcher {
    
    private MyFriendsActivity activity;

    MyFriendsSearchWatcher(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {
        String key = activity.editSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            FriendList temp = new FriendList();
            // Before the full list has loaded there is nothing to search, so only the clear view
            // is shown.
            if(activity.allfriendlist != null){
                temp = activity.searchFriend(key,activity.allfriendlist);
                activity.loaddata(temp);
                activity.adapter.notifyDataSetChanged();
            }
            activity.searchClear.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text, for example through the clear listener, restores the full list
            // and hides the clear view.
            activity.loaddata(activity.allfriendlist);
            activity.adapter.notifyDataSetChanged();
            activity.searchClear.setVisibility(View.GONE);
        }
    }
}
