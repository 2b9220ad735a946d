/*
 * Reports a failed IM login with a toast of the login-failure text, adding ":" and the message
 * when one is given. A successful login shows nothing.
 */
package com.tencent.im.base;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ResultCallback;

final class LoginResultListener implements ResultCallback {
	
	private IMBaseActivity activity;

	LoginResultListener(IMBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean loginSucceeded, String msg) {
		if (!loginSucceeded){
			if (msg != null) {
				activity.appEntity.showToast(activity.getString(R.string.login_faile) + ":" + msg);
			} else {
				activity.appEntity.showToast(activity.getString(R.string.login_faile));
			}
		}
	}
	
}
