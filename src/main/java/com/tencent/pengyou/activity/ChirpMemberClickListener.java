/*
 * Opens a person page for the user stored in the clicked view's tag, and tells the page whether
 * that user is the signed-in profile.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.UserBasicInfo;

final class ChirpMemberClickListener implements View.OnClickListener {
	private ChirpRecvMemberActivity activity;
	
	ChirpMemberClickListener(ChirpRecvMemberActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		// A view with no user tag is ignored.
		UserBasicInfo userTemp = (UserBasicInfo) v.getTag();
		if (userTemp == null) {
			return;
		}
		// The hashes are compared ignoring case, and the result picks the last argument: 0 for the
		// signed-in user, 1 for anyone else.
		boolean isSelfHash = userTemp.hash
				.compareToIgnoreCase(ProfileCache
						.getInstance().getHash()) == 0;

		Intent intent = IntentHelper.buildPersonPageIntent(
				activity.context, userTemp.id,
				userTemp.hash, userTemp.name, isSelfHash ? 0 : 1);
		// A null intent from the helper starts nothing.
		if (intent != null) {
			activity.context.startActivity(intent);
		}
	}
}
