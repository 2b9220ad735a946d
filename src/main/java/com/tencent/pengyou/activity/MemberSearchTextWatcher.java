/*
 * Live search on the member list: after each edit it filters the full friend list by the trimmed
 * query, or restores the full list when the query is blank.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tencent.qqservice.sub.wup.model.FriendList;

/**
 * 动态搜索
 * 
 */
final class MemberSearchTextWatcher implements TextWatcher {

	/**
	 * Activity
	 */
	private CircleMembersPengyouActivity activity;

	/**
	 * Create
	 * 
	 * @param activity
	 *            The activity belongs to
	 */
	MemberSearchTextWatcher(CircleMembersPengyouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String word = activity.editSearch.getText().toString().trim();
		if (!TextUtils.isEmpty(word)) {
			FriendList findlist = new FriendList();
			// If the query is not blank but no list has loaded yet, nothing is loaded and the
			// adapter is not notified.
			if (activity.allfriendlist != null) {
				findlist = activity.searchFriend(word, activity.allfriendlist);
				activity.loaddata(findlist, true);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			// A blank query reloads allfriendlist with false, the same flag the load handler uses
			// for fresh results.
			activity.loaddata(activity.allfriendlist, false);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
