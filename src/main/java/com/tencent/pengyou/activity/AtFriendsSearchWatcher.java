/*
 * Filters the friend list as the user types. After each edit the trimmed search text is matched
 * against the full list through searchFriend and the matches are shown, while blank text restores
 * the full list. Only afterTextChanged does any work.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tencent.qqservice.sub.wup.model.FriendList;

final class AtFriendsSearchWatcher implements TextWatcher {
	private AtFriendsActivity activity;
	
	AtFriendsSearchWatcher(AtFriendsActivity atFriendsActivity) {
		activity = atFriendsActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int,
	 * int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		// 模糊搜索
		String editingtext = activity.editSearch.getText().toString().trim();
		// Text made only of spaces trims to empty and counts as blank.
		if (!TextUtils.isEmpty(editingtext)) {
			FriendList searchList = new FriendList();
			// Until the first load sets allfriendlist, typed text changes nothing on screen.
			if (activity.allfriendlist != null) {
				searchList = activity.searchFriend(editingtext,
						activity.allfriendlist);
				activity.loaddata(searchList, true);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			// Here the second loaddata argument is false, whereas the search-button path passes
			// true.
			activity.loaddata(activity.allfriendlist, false);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
