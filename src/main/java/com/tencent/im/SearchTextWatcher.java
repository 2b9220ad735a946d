/*
 * Filters the friend list as the search box text changes, using the same path as the search
 * button: a non-empty trimmed keyword filters mAllfriendlist, and an empty one reloads the full
 * list.
 */
package com.tencent.im;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tencent.qqservice.sub.wup.model.FriendList;

/**
 * 在输入文字的过程中即开始按照所输入的文字进行搜索
 */
final class SearchTextWatcher implements TextWatcher {
    private SelectFriendsActivity activity;

    SearchTextWatcher(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = activity.mEditSearchView.getText().toString().trim();

        if (!TextUtils.isEmpty(keyword)) {
            FriendList list = new FriendList();

            // Typing before the friend list has loaded does nothing, since there is no list to
            // search yet.
            if (activity.mAllfriendlist == null)
                return;
            list = activity.searchFriend(keyword, activity.mAllfriendlist);

            // true marks the data as a search result; the empty-keyword branch passes false.
            activity.loaddata(list, true);
            activity.mAdapter.notifyDataSetChanged();
        } else {
            // 显示全部好友
            activity.loaddata(activity.mAllfriendlist, false);
            activity.mAdapter.notifyDataSetChanged();
        }
    }
}
