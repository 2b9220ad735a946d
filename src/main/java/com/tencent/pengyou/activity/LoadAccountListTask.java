/*
 * Runnable that loads the saved accounts from the session manager's provider and stores them
 * directly in the login activity's mAccountList field.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AppSessionManager;

final class LoadAccountListTask implements Runnable {
	
	private LoginActivity activity;
	
	LoadAccountListTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        activity.mAccountList = AppSessionManager.getInstance().getProvider().loadAccounts();
	}
}
