/*
 * Opens the at-friends picker for the current user's hash, with CLEAR_TOP set and request code
 * 631. The activity receives the selection in onActivityResult under that code.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;

final class SelectPoiClickListener implements View.OnClickListener {
	
	private AddPoiWallMessageActivity activity;
	
	SelectPoiClickListener(AddPoiWallMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String myHash = ProfileCache.getInstance().getHash();
		Intent intent = IntentHelper.buildAtFriendsIntent(activity.mContext, myHash);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, 631);
	}

}
