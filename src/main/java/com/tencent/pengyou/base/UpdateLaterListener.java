/*
 * Click handler that dismisses and clears the update confirmation dialog and then calls
 * AppConfig.markIgnored, leaving the app running.
 */
package com.tencent.pengyou.base;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener{
	private BaseActivity activity;
	UpdateLaterListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.updateConformDialog != null) {
			activity.updateConformDialog.dismiss();
			activity.updateConformDialog = null;
		}
		
		AppConfig.getInstance().markIgnored();

	}

}
