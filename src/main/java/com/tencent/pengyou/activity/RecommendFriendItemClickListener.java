package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

/**
 * Opens a person page for the tapped recommended Friend, built from their name, hash and picture.
 * It returns silently if the adapter gives no item or the intent helper returns null.
 */
final class RecommendFriendItemClickListener implements
		AdapterView.OnItemClickListener {

	private RecommentlFriendActivity activity;

	RecommendFriendItemClickListener(RecommentlFriendActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Friend item = (Friend) parent.getItemAtPosition(position);
		if (item == null)
			return;
		Intent intent = IntentHelper.buildPersonPageIntent(activity,
				item.name, item.hash, item.pic, 1);
		if (intent == null)
			return;
		activity.startActivity(intent);
	}

}
