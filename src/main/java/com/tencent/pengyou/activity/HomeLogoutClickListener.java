/*
 * Dialog button handler: it ends the app session through AppSessionManager and then turns off
 * auto-login; the button pressed is not checked.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;

/**
 * 用于处理[退出]
 */
final class HomeLogoutClickListener implements DialogInterface.OnClickListener {
	private HomeActivity activity;
	HomeLogoutClickListener(HomeActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AppSessionManager.getInstance().exitApp();
		ConfigPrefs.getInstance().setAutoLogin(false);
	}
}
