/*
 * Opens the person page of the friend tapped in the common-friend list, building the intent from
 * that friend's name, hash and picture.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

final class CommonFriendItemClickListener implements AdapterView.OnItemClickListener
{
	CommonFriendItemClickListener(CommonFriendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Friend f = (Friend) activity.mListView.getItemAtPosition(position);
		// A friend with no hash cannot be opened, so the tap is ignored.
		if (TextUtils.isEmpty(f.hash))
			return;
		Intent intent = IntentHelper.buildPersonPageIntent(activity, f.name, f.hash, f.pic, 1);
		// When the helper returns null, nothing is started.
		if (intent != null)
			activity.startActivity(intent);
	}
	
	private CommonFriendActivity activity;

	
}
