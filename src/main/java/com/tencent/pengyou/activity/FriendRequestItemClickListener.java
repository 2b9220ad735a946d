/*
 * Opens the person page for a tapped friend request. IntentHelper builds the page from the
 * request's name, hash and picture.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.FriendNotice;

import com.tencent.pengyou.logic.IntentHelper;

final class FriendRequestItemClickListener implements AdapterView.OnItemClickListener {
	private FriendRequestActivity activity;
	
	FriendRequestItemClickListener(FriendRequestActivity friendRequestActivity) {
		activity = friendRequestActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks that arrive before the adapter exists are ignored.
		if (activity.adapter != null) {
			FriendNotice item = ((FriendNotice) activity.mListView.getItemAtPosition(position));
			// A request with an empty hash opens nothing, and nothing starts if the builder
			// returns null.
			if (!TextUtils.isEmpty(item.hash)) {
				Intent intent = IntentHelper.buildPersonPageIntent(activity, item.name, item.hash, item.pic, 1);
				if (intent != null)
					activity.startActivity(intent);
			}
		}
	}
}
