/*
 * Reads an UpdateInfo from the "info" extra and acts only when the activity wants update notices
 * or the update is forced.
 */
package com.tencent.pengyou.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pengyou.logic.UpdateInfo;

final class UpdateInfoReceiver extends BroadcastReceiver{
	private BaseActivity activity;
	UpdateInfoReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		UpdateInfo info = (UpdateInfo) intent.getSerializableExtra("info");
		if (info != null) {
			if (this.activity.needUpdateNotice || info.isForce) {
				// A front activity consumes the broadcast and shows the dialog now; otherwise the
				// info and a flag are kept in static fields for later.
				if (this.activity.mIsFront) {
					abortBroadcast();
					this.activity.showUpdateDialog(info);
				} else {
					BaseActivity.needUpdateNoticeFlag = true;
					BaseActivity.savedUpdateInfo = info;
				}
			}
		}

	}
}
