/*
 * Sends error-level messages and print calls to the Android log or standard output, and appends
 * them to a log file on external storage when isLogToFile is true. isLogToFile must be set before
 * init runs, because init opens the static writer, picks the target file and caches the process
 * name that file lines carry. Both logToFile overloads share writer, logFile, LOG_FILE and
 * logIndex. After each write they switch to a new numbered file once the current one exceeds
 * MAX_SIZE.
 */
package com.tencent.qphone.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Iterator;

/**
 * 日志工具类
 */
public class QLog {

  private static final String LOG_TAG = "QLog";

  public static final boolean isDebug = false;
  public static final int LOG_LEVEL = 5;
  public static SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

  /**
   * 是否开启写日志到SDCARD功能
   */
  public static boolean isLogToFile = false;

  /**
   * Limit in bytes, 4 * 1024 * 1024 = 4194304, above which the current file is abandoned for the
   * next index.
   */
  private static final long MAX_SIZE = 4 * 1024 * 1024;
  private static File logFile;
  private static String LOG_FILE = "sdk.log";
  /**
   * Suffix counter shared by init and both logToFile overloads, so indices only rise within a
   * process.
   */
  private static int logIndex = 0;
  private static FileWriter writer;

  private static String processName = "";

  /**
   * Scans the running app processes for the one whose pid equals this process's pid and returns
   * its name, or "unknown" if none matches.
   */
  public static String getProcessName(Context context) {
    ActivityManager localActivityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    int pid = android.os.Process.myPid();
    for (Iterator localIterator = localActivityManager.getRunningAppProcesses().iterator(); localIterator
        .hasNext();) {
      ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) localIterator
          .next();
      if (localRunningAppProcessInfo.pid == pid) {
        return localRunningAppProcessInfo.processName;
      }
    }
    return "unknown";
  }

  public static void init(Context context) {
    try {
      if (isLogToFile) {
        String path = "/sdcard/" + context.getPackageName() + ".sdk.log";
        // Suffixes accumulate while files are over the limit: if pkg.sdk.log is too large the path
        // becomes pkg.sdk.log.1, and if that is too large as well it becomes pkg.sdk.log.1.2.
        while (new File(path).length() > MAX_SIZE) {
          logIndex++;
          path += "." + logIndex;
        }
        LOG_FILE = path;
        logFile = new File(LOG_FILE);
        // Opened in append mode, so a restarted process continues the chosen file instead of
        // truncating it.
        writer = new FileWriter(LOG_FILE, true);
        processName = getProcessName(context);
      }
    } catch (Exception e) {
      // On failure writer stays null, and later two-argument file writes are skipped with a
      // console notice.
      e.printStackTrace();
    }
  }

  private static void logToFile(String tag, String message) {
    if (!isLogToFile) {
      return;
    }
    if (writer == null) {
      System.out.println("can not write sd card");
      return;
    }
    try {
      writer
          .write(format.format(Long.valueOf(System.currentTimeMillis())) + " (" + processName + ") [" + tag + "] "
              + message + "\n");
      writer.flush();
      // Size is checked after writing, so a file can pass MAX_SIZE by one entry; rollover opens
      // LOG_FILE plus the new index, e.g. pkg.sdk.log with index 0 becomes pkg.sdk.log.1.
      if (QLog.logFile.length() > MAX_SIZE) {
        writer.close();
        logIndex++;
        writer = new FileWriter(LOG_FILE + "." + logIndex, true);
        QLog.logFile = new File(LOG_FILE + "." + logIndex);
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  private static void logToFile(String tag, String message, Throwable throwable) {
    if (!isLogToFile) {
      return;
    }
    try {
      // Unlike the two-argument overload, this line omits the process name, and the stack trace
      // follows on its own lines.
      writer.write(format.format(Long.valueOf(System.currentTimeMillis())) + " [" + tag + "] "
          + message + "\n");
      writer.write(Log.getStackTraceString(throwable) + "\n");
      writer.flush();
      if (QLog.logFile.length() > MAX_SIZE) {
        writer.close();
        logIndex++;
        writer = new FileWriter(LOG_FILE + "." + logIndex, true);
        QLog.logFile = new File(LOG_FILE + "." + logIndex);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void v(String tag, String message) {
  }

  public static void v(String tag, String message, Throwable throwable) {
  }

  public static void v(String message) {
  }

  public static void d(String tag, String message) {
  }

  public static void d(String tag, String message, Throwable throwable) {
  }

  public static void d(String message) {
  }

  public static void i(String tag, String message) {
  }

  public static void i(String tag, String message, Throwable throwable) {
  }

  public static void i(String message) {
  }

  public static void w(String tag, String message) {
  }

  public static void w(String tag, String message, Throwable throwable) {
  }

  public static void w(String message) {
  }

  public static void e(String tag, String message) {
    Log.e(tag, message);
    logToFile(tag, message);
  }

  public static void e(String tag, String message, Throwable throwable) {
    Log.e(tag, message, throwable);
    logToFile(tag, message, throwable);
  }

  public static void e(String message) {
    e(LOG_TAG, message);
  }

  /**
   * 打印异常日志
   * 
   * @param message 异常时自定义的打印信息
   * @param throwable 需要打印的Exception 或者Throwable
   */
  public static void t(String message, Throwable throwable) {
    e(LOG_TAG, message, throwable);
  }

  public static void print(Object message) {
    System.out.println(message);
    // Concatenating with "" turns a null message into the text "null" for the file.
    logToFile("print", message + "");
  }
}
