/*
 * Background thread whose only work is StartupLogic.reportImei, which keeps that call off the
 * starting thread.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.logic.StartupLogic;

final class StartupThread extends Thread
{
	private SplashActivity activity;
	
	StartupThread(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		StartupLogic.reportImei();
	}
}
