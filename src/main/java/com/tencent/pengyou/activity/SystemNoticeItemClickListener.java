/*
 * Opens a target for a tapped system notice. Depending on the notice's stype, it opens the
 * sender's person page or RecommentlFriendActivity, and does nothing for any other stype.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.Notice;

import com.tencent.pengyou.logic.IntentHelper;

final class SystemNoticeItemClickListener implements
		AdapterView.OnItemClickListener {
	private SystemNoticeActivity activity;

	SystemNoticeItemClickListener(SystemNoticeActivity paramSystemNoticeActivity) {
		this.activity = paramSystemNoticeActivity;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		Notice localNotice = (Notice) paramAdapterView
				.getItemAtPosition(paramInt);
		// stype 11, 40, 12, 8, 14 or 0 opens a person page built by IntentHelper from the notice's
		// name, hash and pic. An empty hash or a null intent ends the click without navigating.
		if (localNotice.stype == 11 || localNotice.stype == 40
				|| localNotice.stype == 12 || localNotice.stype == 8
				|| localNotice.stype == 14 || localNotice.stype == 0) {
			if (TextUtils.isEmpty(localNotice.hash))
				return;
			Intent localIntent = IntentHelper.buildPersonPageIntent(
					this.activity, localNotice.name, localNotice.hash,
					localNotice.pic, 1);
			if (localIntent == null)
				return;
			this.activity.startActivity(localIntent);
		} else if (localNotice.stype == 41) {
			SystemNoticeActivity localSystemNoticeActivity = this.activity;
			Intent localIntent = new Intent();
			localIntent.putExtra("type", 0);
			localIntent.setClass(localSystemNoticeActivity,
					RecommentlFriendActivity.class);
			this.activity.startActivity(localIntent);
		}
	}
}
