/*
 * Routes splash steps by message code: 0 goes to login, 1 checks the account and 2 goes to main.
 * Other codes, and any message after destroy, are ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler
{
	private SplashActivity activity;
	
	SplashHandler(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (!activity.isDestroy)
		{
			switch (msg.what)
			{
			case 0:
				activity.toLogin();
				break;
			case 1:
				activity.checkAccount();
				break;
			case 2:
				activity.toMain();
				break;
			}
		}
	}
}
