/*
 * Accepts a file when its last-modified time is more than 1209600000 ms before the cutoff passed
 * in; a missing file reads as time 0, so it is accepted too.
 */
package com.tencent.pengyou.base;

import java.io.File;
import java.io.FilenameFilter;

final class OldLogFilter implements FilenameFilter{
	private long cutoffTime;
	private CrashHandler crashHandler;
	OldLogFilter(CrashHandler crashHandler, long cutoffTime) {
		this.crashHandler = crashHandler;
		this.cutoffTime = cutoffTime;
	}

	// accepts files older than 14 days
	public boolean accept(File file, String filename) {
		File file1 = new File(file.getAbsolutePath() + "/" + filename);
		long lastModified = file1.lastModified();
		return this.cutoffTime - lastModified > 1209600000L;
	}

}
