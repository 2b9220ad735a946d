/*
 * On a dialog button, shows the activity's progress dialog and starts a profile refresh;
 * HomeProfileHandler dismisses that dialog when the reply comes in.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class HomePublishDialogClickListener implements
DialogInterface.OnClickListener {
	private HomeActivity activity;

	HomePublishDialogClickListener(HomeActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.publishDialog.show();
		activity.refreshProfile();
	}
}
