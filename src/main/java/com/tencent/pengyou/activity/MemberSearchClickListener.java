/*
 * Search button handler: it filters the full friend list by the trimmed query, or reloads the full
 * list when the query is blank, then tells the adapter to redraw.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqservice.sub.wup.model.FriendList;

/**
 * 搜索按钮点击监听
 * 
 */
final class MemberSearchClickListener implements View.OnClickListener {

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
	MemberSearchClickListener(CircleMembersPengyouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String word = activity.editSearch.getText().toString().trim();
		if (!TextUtils.isEmpty(word)) {
			FriendList findlist = new FriendList();
			findlist = activity.searchFriend(word, activity.allfriendlist);
			activity.loaddata(findlist, true);
			activity.adapter.notifyDataSetChanged();
		} else {
			// Both branches pass true to loaddata, while the text watcher's blank-query branch
			// passes false.
			activity.loaddata(activity.allfriendlist, true);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
