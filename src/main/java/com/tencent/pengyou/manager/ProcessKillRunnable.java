/*
 * When run, it kills the current process by passing the process's own pid to Process.killProcess.
 */
package com.tencent.pengyou.manager;

final class ProcessKillRunnable implements Runnable {

    private AppSessionManager appSessionManager;
	
    ProcessKillRunnable(AppSessionManager globalSessionSupport){
		appSessionManager = globalSessionSupport;
	}
	
	@Override
	public final void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
