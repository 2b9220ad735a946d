/*
 * Search button listener that filters the full friend list by the trimmed keyword and shows the
 * result. When the keyword is empty it shows the full list again.
 */
package com.tencent.im;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqservice.sub.wup.model.FriendList;

/**
 * 点击搜索按钮时，触发搜索
 */
final class SearchClickListener implements View.OnClickListener {
    private SelectFriendsActivity activity;

    SearchClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming means a keyword made only of spaces shows all friends.
        String keyword = activity.mEditSearchView.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            FriendList list = new FriendList();
            // The empty FriendList created above is replaced at once by searchFriend's result.
            list = activity.searchFriend(keyword, activity.mAllfriendlist);
            activity.loaddata(list, true);
            activity.mAdapter.notifyDataSetChanged();
        } else {
            // 显示全部好友
            activity.loaddata(activity.mAllfriendlist, false);
            activity.mAdapter.notifyDataSetChanged();
        }
    }
}
