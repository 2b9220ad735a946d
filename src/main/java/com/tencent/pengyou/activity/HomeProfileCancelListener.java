/*
 * When the profile dialog is cancelled, the failure is reported with a null message, the same way
 * HomeProfileHandler reports a timeout.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class HomeProfileCancelListener implements
		DialogInterface.OnCancelListener {
	private HomeActivity activity;

	HomeProfileCancelListener(HomeActivity a) {
		activity = a;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.showProfileFail(null);
	}
}
