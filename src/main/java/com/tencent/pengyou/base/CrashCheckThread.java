/*
 * Runs once on its own thread and deletes every file in CrashHandler.logDir that OldLogFilter
 * accepts as old, measured from when run starts; any error is printed and the sweep stops.
 */
package com.tencent.pengyou.base;

import java.io.File;

final class CrashCheckThread extends Thread{
	private CrashHandler crashHandler;
	CrashCheckThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	public void run() {
		File file = new File(CrashHandler.logDir);
		File[] files;
		try {
			long currentTime = System.currentTimeMillis();
			if ((files = file.listFiles(new OldLogFilter(this.crashHandler, currentTime))) != null) {
				for (File file1 : files) {
					file1.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
