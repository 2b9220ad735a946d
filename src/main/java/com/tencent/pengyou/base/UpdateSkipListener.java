/*
 * Click handler that exits the app through AppSessionManager without touching the dialog or the
 * stored activity.
 */
package com.tencent.pengyou.base;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.AppSessionManager;

final class UpdateSkipListener implements DialogInterface.OnClickListener{
	private BaseActivity activity;
	UpdateSkipListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppSessionManager.getInstance().exitApp();
	}

}
