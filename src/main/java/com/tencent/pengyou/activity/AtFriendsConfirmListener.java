/*
 * On confirm, first saves the recent-contacts cache. It then returns the string built by
 * contactAtNames to the caller under the "names" extra and closes the screen.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 提交选择的结果
 * 
 */
final class AtFriendsConfirmListener implements View.OnClickListener {
	private AtFriendsActivity activity;
	
	AtFriendsConfirmListener(AtFriendsActivity atFriendsActivity) {
		activity = atFriendsActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		activity.save2RecentCache();
		
		String contacts = activity.contactAtNames();
		// When that string is empty the screen stays open, but the recent cache has already been
		// saved.
		if (!TextUtils.isEmpty(contacts)) {
			Intent data = new Intent();
			data.putExtra("names", contacts);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
