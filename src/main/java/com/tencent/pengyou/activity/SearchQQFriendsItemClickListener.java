/*
 * Opens a group's detail page when a row of the QQ friend-group search list is tapped.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cannon.Group;

final class SearchQQFriendsItemClickListener implements
AdapterView.OnItemClickListener {
	private SearchQQFriendsActivity activity;

	SearchQQFriendsItemClickListener(SearchQQFriendsActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long key) {
		// The group is read from the row view's tag, not from the adapter; rows tagged with
		// anything else, or with nothing, are ignored.
		if (!(view.getTag() instanceof Group)) {
			return;
		}

		activity.toGroupDetail((Group) view.getTag());
	}
}
