/*
 * Click handler that dismisses and clears the activity's update confirmation dialog, if there is
 * one, and then exits the app through AppSessionManager.
 */
package com.tencent.pengyou.base;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.AppSessionManager;

final class UpdateDismissListener implements DialogInterface.OnClickListener{
	private BaseActivity activity;
	UpdateDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.updateConformDialog != null) {
			activity.updateConformDialog.dismiss();
			activity.updateConformDialog = null;
		}
		AppSessionManager.getInstance().exitApp();
	}

}
