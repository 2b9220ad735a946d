/*
 * Runs on the log thread. Each message with what 1 becomes a line appended to the current log file
 * and, if enabled, a shorter line passed to the listener. The LogMessage then goes back to its
 * pool.
 */
package com.tencent.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;

final class LogHandler extends Handler {
	public LogHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		LogMessage lm = null;
		switch (msg.what) {
		case 1:
			lm = (LogMessage) msg.obj;
			boolean doLocal = (FileLog.levelFlags & FileLog.FLAG_FILE_ENABLED) != 0;
			int index;
			try {
				if (doLocal) {
					// A new file is chosen when none is open or the open one has reached the size
					// limit. A plain file sitting at LOG_DIR is removed first so the directory can
					// be created.
					if ((FileLog.currentFile == null)
							|| (FileLog.currentFile.length() >= FileLog.MAX_LOG_FILE_LENGTH)) {
						if (FileLog.writer != null) {
							FileLog.writer.close();
						}
						FileLog.currentFile = null;
						FileLog.writer = null;
						File p = new File(FileLog.LOG_DIR);
						if (p.isFile()) {
							FileLog.deleteRecursively(p);
						}
						if (!p.exists()) {
							p.mkdirs();
						}
						index = FileLog.fileIndex;
						File f = FileLog.getLogFile(index);
						if (f != null) {
							long newestLastModified = 0L;
							// Walks forward over full files. Reaching index 2 wraps to index 0 and
							// deletes file 0. At index 1, a full file that is older than file 0 is
							// deleted and reused. Example: .0 and .1 are full, .1 is newer and .2
							// is absent, so .2 is opened.
							while ((f.exists())
									&& (f.length() >= FileLog.MAX_LOG_FILE_LENGTH)) {
								if (index > 1) {
									f = FileLog.getLogFile(0);
									FileLog.deleteRecursively(f);
									index = 0;
									break;
								}
								if (newestLastModified > f.lastModified()) {
									FileLog.deleteRecursively(f);
									break;
								}
								newestLastModified = f.lastModified();
								f = FileLog.getLogFile(++index);
							}
						}
						if ((f != null) && (f.exists()) && (!f.isFile())) {
							FileLog.deleteRecursively(f);
						}
						FileLog.fileIndex = index;
						FileLog.currentFile = f;
						// Opened in append mode, so a partly filled file chosen here keeps its
						// earlier lines.
						FileLog.writer = new FileWriter(FileLog.currentFile,
								true);
					}
					String tag = null;
					// Levels 2 to 6 match android.util.Log's VERBOSE to ERROR. Any other value
					// prints an empty level name, and a null tag falls back to a fixed default.
					switch (lm.level) {
					case 2:
						tag = "VERBOSE";
						break;
					case 3:
						tag = "DEBUG";
						break;
					case 4:
						tag = "INFO";
						break;
					case 5:
						tag = "WARN";
						break;
					case 6:
						tag = "ERROR";
					}
					String localTag = lm.tag;
					if (localTag == null) {
						localTag = "PengyouLog";
					}
					String levelName = tag;
					if (tag == null) {
						levelName = "";
					}
					FileLog.writer.write(FileLog.dateFormat
							.format(Long.valueOf(lm.timestamp)) + ": " + levelName + "/"
							+ localTag
							+ ": " +
									lm.message + "\n");

					// Flushing after every line keeps currentFile.length() current for the size
					// check above.
					FileLog.writer.flush();
				}
			} catch (Exception e) {
			}
			// Failures while writing the file are swallowed above, so the listener still receives
			// the message.
			doLocal = ((FileLog.levelFlags & FileLog.FLAG_LISTENER_ENABLED) != 0);
			if ((doLocal) && (FileLog.listener != null)) {
				StringBuilder sb = new StringBuilder();
				sb.append(FileLog.dateFormat.format(Long
						.valueOf(lm.timestamp)));
				sb.append(" : ").append('\n').append(lm.message).append('\n');
				String line = sb.toString();
				FileLog.listener.onLog(line);
			}
			break;
		}

		// Recycling comes last because it clears the fields that both outputs read.
		if (lm != null)
			lm.recycle();
	}
}
