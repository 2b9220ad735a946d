/*
 * Logs asynchronously. debug and error pack the level, tag, message and time into a pooled
 * LogMessage and post it to a Handler on a thread named "log", which appends it to rotating files
 * and forwards it to a listener. The static levelFlags bits decide what that handler does. The
 * thread is only created once the file or listener bit is set, and until then messages are
 * dropped. The writer, current file and file index are shared with LogHandler, which opens and
 * rotates them.
 */
package com.tencent.util;

import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public final class FileLog {
	static final int FLAG_FILE_ENABLED = 1;
	private static final int FLAG_CONSOLE_ENABLED = 2;
	static final int FLAG_LISTENER_ENABLED = 4;

	static final String LOG_DIR = "mnt/sdcard/Tencent/Pengyou/log";
	/**
	 * This is 4194304 bytes (4 MiB). A file that reaches this size makes the handler move on to
	 * another of the three numbered log files, 0 to 2.
	 */
	static final long MAX_LOG_FILE_LENGTH = 4194304L;
	static FileWriter writer = null;
	static File currentFile = null;
	static int fileIndex = 0;
	static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm:ss.SSS");
	static LogListener listener = null;
	static int levelFlags = 0;
	private static HandlerThread handlerThread;
	private static LogHandler handler;

	private FileLog() {
	}

	public static void debug(String tag, String message) {
		System.currentTimeMillis();
		enqueue(Log.DEBUG, tag, message);
	}

	public static void error(String tag, String message) {
		System.currentTimeMillis();
		enqueue(Log.ERROR, tag, message);
	}

	public synchronized static void enableAll() {
		setFileEnabled(true);
		setConsoleEnabled(true);
		setListenerEnabled(true);
	}

	public synchronized static void disableAll() {
		setFileEnabled(false);
		setConsoleEnabled(false);
		setListenerEnabled(false);
	}

	/**
	 * When neither the file bit nor the listener bit remains set, the open writer is closed and
	 * forgotten, so the next file write reopens one. Otherwise the handler thread is started if it
	 * is missing.
	 */
	private synchronized static void setFileEnabled(boolean flag) {
		levelFlags = (flag ? levelFlags | FLAG_FILE_ENABLED : levelFlags
				& ~FLAG_FILE_ENABLED);
		if (((levelFlags & FLAG_FILE_ENABLED) == 0)
				&& ((levelFlags & FLAG_LISTENER_ENABLED) == 0)) {
			try {
				if (writer != null) {
					writer.close();
				}
				currentFile = null;
				writer = null;
			} catch (IOException e) {
			}
		} else {
			ensureHandler();
		}
	}

	/**
	 * Uses the same rule as setFileEnabled, keyed on the file and listener bits. The console bit
	 * alone never starts the handler.
	 */
	private synchronized static void setConsoleEnabled(boolean flag) {
		levelFlags = (flag ? levelFlags | FLAG_CONSOLE_ENABLED : levelFlags
				& ~FLAG_CONSOLE_ENABLED);
		if (((levelFlags & FLAG_FILE_ENABLED) == 0)
				&& ((levelFlags & FLAG_LISTENER_ENABLED) == 0)) {
			try {
				if (writer != null) {
					writer.close();
				}
				currentFile = null;
				writer = null;
			} catch (IOException e) {
			}
		} else {
			ensureHandler();
		}
	}

	private synchronized static void setListenerEnabled(boolean flag) {
		levelFlags = (flag ? levelFlags | FLAG_LISTENER_ENABLED : levelFlags
				& ~FLAG_LISTENER_ENABLED);
		if (((levelFlags & FLAG_FILE_ENABLED) == 0)
				&& ((levelFlags & FLAG_LISTENER_ENABLED) == 0)) {
			try {
				if (writer != null) {
					writer.close();
				}
				currentFile = null;
				writer = null;
			} catch (IOException e) {
			}
		} else {
			ensureHandler();
		}
	}

	public synchronized static void setListener(LogListener l) {
		listener = l;
	}

	public static boolean isFileEnabled() {
		return ((levelFlags & FLAG_FILE_ENABLED) != 0);
	}

	/**
	 * Closes the writer first so that the handler opens a fresh file, then deletes the three
	 * numbered files and restarts rotation at index 0. An IOException from close skips the
	 * deletions.
	 */
	public synchronized static void clearLogFiles() {
		try {
			if (writer != null) {
				writer.close();
			}
			currentFile = null;
			writer = null;

			for (int i = 0; i <= 2; i++) {
				File f = getLogFile(i);
				if (f.exists()) {
					deleteRecursively(f);
				}
			}
			fileIndex = 0;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	private static void enqueue(int level, String tag, String message) {
		long ts = System.currentTimeMillis();
		// Before any enable call the handler is null, and the message is silently discarded.
		if (handler != null) {
			LogMessage lm = LogMessage.obtain(level, tag, message, ts);
			Message msg = handler.obtainMessage(1, lm);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Deletes plain files. For a directory it deletes the contents but leaves the directory
	 * itself.
	 */
	static void deleteRecursively(File f) {
		if ((f == null) || (!f.exists())) {
			return;
		}
		if (f.isFile()) {
			f.delete();
		} else {
			File[] files = f.listFiles();
			for (File child : files)
				deleteRecursively(child);
		}
	}

	static File getLogFile(int index) {
		StringBuilder sb = new StringBuilder();
		sb.append("mnt/sdcard/Tencent/Pengyou/log").append(File.separator)
				.append("pengyou.log").append('.').append(index);

		return new File(sb.toString());
	}

	/**
	 * Synchronized on the class, so two enable calls cannot start two handler threads.
	 */
	private synchronized static void ensureHandler() {
		if (handler == null) {
			handlerThread = new HandlerThread("log");
			handlerThread.start();
			handler = new LogHandler(handlerThread.getLooper());
		}
	}
}
