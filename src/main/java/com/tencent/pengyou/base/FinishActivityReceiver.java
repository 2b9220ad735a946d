/*
 * Finishes the activity it was built with whenever a broadcast it is registered for arrives,
 * whatever the intent holds.
 */
package com.tencent.pengyou.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishActivityReceiver extends BroadcastReceiver {
	private BaseActivity activity;
	FinishActivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		this.activity.finish();
	}
}
