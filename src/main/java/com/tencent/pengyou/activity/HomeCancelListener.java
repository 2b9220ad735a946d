/*
 * Cancelling the home dialog exits the app through the session manager and clears the auto-login
 * setting in the config preferences.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;

final class HomeCancelListener
	implements DialogInterface.OnCancelListener
{
	private HomeActivity activity;

	HomeCancelListener(HomeActivity paramHomeActivity)
	{
		this.activity = paramHomeActivity;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface)
	{
		AppSessionManager.getInstance().exitApp();
		ConfigPrefs.getInstance().setAutoLogin(false);
	}
}
