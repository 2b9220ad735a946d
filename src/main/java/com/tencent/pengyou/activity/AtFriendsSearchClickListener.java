/*
 * On a search click, filters the full friend list by the trimmed search text and shows the
 * matches. When the text is blank it shows the full list again.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqservice.sub.wup.model.FriendList;

/**
 * 模糊搜索好友列表
 * 
 */
final class AtFriendsSearchClickListener implements View.OnClickListener {
	private AtFriendsActivity activity;
	
	AtFriendsSearchClickListener(AtFriendsActivity atFriendsActivity) {
		activity = atFriendsActivity;
	}
	
	@Override
	public final void onClick(View v) {
		String editingtext = activity.editSearch.getText().toString().trim();
		if (!TextUtils.isEmpty(editingtext)) {
			// This empty FriendList is replaced at once by the result of searchFriend.
			FriendList searchList = new FriendList();
			searchList = activity.searchFriend(editingtext,
					activity.allfriendlist);
			activity.loaddata(searchList, true);
			activity.adapter.notifyDataSetChanged();
		} else {
			// This path passes true to loaddata even for the full list, unlike the text watcher.
			activity.loaddata(activity.allfriendlist, true);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
