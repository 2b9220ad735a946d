/*
 * Records the app version and device data at construction. As an uncaught exception handler, it
 * writes each crash to a timestamped log in logDir with a header, the stack trace and the newest
 * part of the logcat dump. A marker file under the app data directory holds the last crash time,
 * or "true" after two crashes less than 15 seconds apart, and the next construction reads that
 * into crashedFlag. Every crash is then passed to the handler that was the default when this class
 * loaded.
 */
package com.tencent.pengyou.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.Time;

import com.tencent.util.CommonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Static and set by the constructor from App.packageName; uncaughtException builds the marker
     * file path from it.
     */
    private static String appDataDir;
    private static final String lineSeparator = System.getProperty("line.separator");
    private static final String sdcardPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    /**
     * Package-visible so CrashCheckThread can list it; it already ends with a slash, so the log
     * path built below has a doubled separator, which File accepts.
     */
    static String logDir = sdcardPath + "/Tencent/Pengyou/log/exception/";
    private static String logFilePath = logDir + "错误信息.txt";

    /**
     * Captured once at class initialisation, so if an instance is later installed as the default
     * handler, delegation goes to the earlier handler rather than back to this one.
     */
    private static final Thread.UncaughtExceptionHandler defaultHandler = Thread
            .getDefaultUncaughtExceptionHandler();

    private String phoneModel;
    private String sdkVersion;
    private String versionName;
    private int versionCode;

    /**
     * Becomes true only when the marker file reads "true", which uncaughtException writes after
     * two crashes less than 15 seconds apart.
     */
    private static boolean crashedFlag = false;

    /*
     * create a exception catch instance.
     */
    public CrashHandler(Context context) {
        appDataDir = "/data/data/" + App.packageName;

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            phoneModel = Build.MODEL;
            sdkVersion = Build.VERSION.SDK;

            // Pruning runs on its own thread so listing and deleting old logs does not hold up
            // construction.
            new CrashCheckThread(this).start();

            File file = new File(appDataDir + "/crashed");
            if (file.exists()) {
                FileReader fr = new FileReader(file);
                BufferedReader br = new BufferedReader(fr);
                String content = br.readLine();
                br.close();
                // The marker holds either a millisecond time or "true"; a time leaves the flag
                // false.
                if ("true".equals(content)) {
                    crashedFlag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 获得崩溃的堆栈消息.
     */
    public final void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        exception.printStackTrace(printWriter);
        BufferedWriter bufferedWriter = null;
        String path = null;

        try {
            // create the log directory.
            File filePath = new File(logDir);
            // Directories are created only when nothing exists at the path; if a plain file is
            // there, the FileWriter below throws and the outer catch skips the rest of the
            // logging.
            if (!filePath.isDirectory()) {
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
            }

            Time time = new Time();
            time.setToNow();
            String timeText = time.format("%Y-%m-%d %H:%M:%S");

            File logFile = new File(logDir + "/" + System.currentTimeMillis() + ".log");
            logFile.createNewFile();

            bufferedWriter = new BufferedWriter(new FileWriter(logFile));
            StringBuilder builer = new StringBuilder();

            builer.append("\t\n==================LOG=================\t\n");
            builer.append("APP_VERSION:").append(versionName).append("|").append(versionCode)
                    .append("\t\n");
            builer.append("PHONE_MODEL:").append(phoneModel).append("\t\n");
            builer.append("ANDROID_SDK:").append(sdkVersion).append("\t\n");
            builer.append(timeText).append("\t\n");
            builer.append(stackTrace.toString());
            builer.append("\t\n--------------------------------------\t\n");
            bufferedWriter.write(builer.toString());
            bufferedWriter.flush();

            builer = new StringBuilder(readLogcat());
            // Keeps only the newest 200000 characters: a 250000-character dump gives extra 50000,
            // so the first 50000 characters are deleted.
            int extra = builer.length() - 200000;
            if (extra > 0)
                builer.delete(0, extra);

            bufferedWriter.write(builer.toString());
            bufferedWriter.flush();

            bufferedWriter.close();
            path = logFile.getAbsolutePath();
            try {
                File crashedFile = new File(appDataDir + "/crashed");
                if (crashedFile.exists()) {
                    FileReader fr = new FileReader(crashedFile);
                    BufferedReader br = new BufferedReader(fr);
                    String content = br.readLine();
                    br.close();
                    long time2 = -1;

                    // time2 stays -1 when the marker holds "true" or anything unparsable, which
                    // sends control to the else branch and restarts the timing with a fresh
                    // timestamp.
                    try {
                        time2 = Long.parseLong(content);
                    } catch (Exception e) {

                    }

                    // a second crash within 15 seconds: keep a copy of the log
                    if (time2 > 0 && System.currentTimeMillis() - time2 < 15000L) {
                        // Example: a marker time T and a crash at T + 9000 ms give 9000 < 15000,
                        // so this log is copied and the marker becomes "true".
                        CommonUtils.copyFile(path, logFilePath);
                        content = "true";
                    } else {
                        content = System.currentTimeMillis() + "";
                    }

                    FileWriter fw = new FileWriter(crashedFile);
                    fw.write(content);
                    fw.flush();
                    fw.close();
                } else {
                    FileWriter fw = new FileWriter(crashedFile);
                    fw.write(System.currentTimeMillis() + "");
                    fw.flush();
                    fw.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached whether or not logging succeeded, so the earlier handler still receives every
        // crash.
        defaultHandler.uncaughtException(thread, exception);
    }

    /**
     * Runs "logcat -d", which dumps the current log buffer and exits, and joins its lines with the
     * platform line separator; an IOException returns whatever was read so far, possibly nothing.
     */
    private static StringBuilder readLogcat() {
        StringBuilder builder = new StringBuilder();
        try {
            ArrayList commandLine = new ArrayList();
            commandLine.add("logcat");
            commandLine.add("-d");
            Process proc = Runtime.getRuntime().exec((String[]) commandLine.toArray(new String[0]));
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    proc.getInputStream()));
            String line = null;
            do {
                line = reader.readLine();
                if (line == null)
                    break;
                builder.append(line);
                builder.append(lineSeparator);
            } while (true);
            reader.close();
            proc.destroy();
        } catch (IOException ex) {
        }
        return builder;
    }
}
