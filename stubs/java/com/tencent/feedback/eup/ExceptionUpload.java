/*
 * Stands in for the crash-report SDK's com.tencent.feedback.eup.ExceptionUpload (no artifact of
 * the SDK can be had), with the members App.onCreate calls. Nothing is sent anywhere: a crash is
 * written as a text report (time, app, contact, thread, stack trace) into a folder of the app's
 * own files ("eup" unless setEupParams names another), keeping the newest ones up to the given
 * number, and logged. The "upload" of a report is the Upload set with setMyUpload; the default
 * one writes the report to the log and marks it done by renaming it to .sent.
 */
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import com.tencent.feedback.common.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ExceptionUpload {

    private static final String TAG = "ExceptionUpload";

    /** hands a stored crash report on; returns true when the report is done with */
    public interface Upload {
        boolean upload(File report);
    }

    private static Upload myUpload;
    private static boolean startAfterQuery = false;
    private static String eupDir = null;
    private static int maxReports = 20;
    private static boolean defaultEup = true;
    private static String contact = "";

    private final Context context;
    private final String appName;
    private Thread.UncaughtExceptionHandler previous;
    private Thread.UncaughtExceptionHandler handler;

    /** the upload that logs each report and marks it as sent */
    public static Upload getDefaultUpload(final Context context) {
        return new Upload() {
            @Override
            public boolean upload(File report) {
                try {
                    byte[] data = new byte[(int) report.length()];
                    FileInputStream in = new FileInputStream(report);
                    try {
                        int off = 0;
                        while (off < data.length) {
                            int n = in.read(data, off, data.length - off);
                            if (n < 0)
                                break;
                            off += n;
                        }
                    } finally {
                        in.close();
                    }
                    Log.w(TAG, "crash report " + report.getName() + ":\n" + new String(data, StandardCharsets.UTF_8));
                    return report.renameTo(new File(report.getPath() + ".sent"));
                } catch (IOException e) {
                    Log.w(TAG, "cannot read " + report, e);
                    return false;
                }
            }
        };
    }

    public static void setMyUpload(Upload upload) {
        myUpload = upload;
    }

    /** when true, reports left from earlier runs are handed to the upload when an instance starts */
    public static void setStartAfterQuery(boolean start) {
        startAfterQuery = start;
    }

    /** folder for the reports (null: "eup" in the app's files) and how many are kept */
    public static void setEupParams(String dir, int maxCount) {
        eupDir = dir;
        if (maxCount > 0)
            maxReports = maxCount;
    }

    /** whether crashes are recorded at all */
    public static void setDefaultEUP(boolean enabled) {
        defaultEup = enabled;
    }

    /** the contact written into each report (the user's number) */
    public static void setDefaultContract(String contract) {
        contact = contract == null ? "" : contract;
    }

    public ExceptionUpload(Context context, String appName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appName = appName;
        if (startAfterQuery)
            uploadStored();
    }

    /** records crashes of this process from now on (true), or stops doing so (false) */
    public void setIsUseEup(boolean use) {
        if (use && handler == null) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            handler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable error) {
                    if (defaultEup)
                        record(thread, error);
                    if (previous != null)
                        previous.uncaughtException(thread, error);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(handler);
        } else if (!use && handler != null) {
            if (Thread.getDefaultUncaughtExceptionHandler() == handler)
                Thread.setDefaultUncaughtExceptionHandler(previous);
            handler = null;
            previous = null;
        }
        if (Constants.IS_DEBUG || Constants.IS_CORE_DEBUG)
            Log.d(TAG, appName + ": crash reports " + (use ? "on" : "off"));
    }

    private File folder() {
        File dir = eupDir != null ? new File(eupDir) : new File(context.getFilesDir(), "eup");
        if (!dir.isDirectory() && !dir.mkdirs())
            return null;
        return dir;
    }

    /** writes the report for a crash, drops the oldest beyond the limit and uploads it */
    void record(Thread thread, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        String text = "time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                + "\napp: " + appName + (Constants.IS_USETESTSERVER ? " (test)" : "")
                + "\ncontact: " + contact
                + "\nthread: " + thread.getName()
                + "\n" + trace;
        Log.e(TAG, "crash in " + appName + "\n" + text);
        File dir = folder();
        if (dir == null)
            return;
        File report = new File(dir, "eup_" + System.currentTimeMillis() + ".txt");
        try {
            FileOutputStream out = new FileOutputStream(report);
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + report, e);
            return;
        }
        File[] all = dir.listFiles();
        if (all != null && all.length > maxReports) {
            Arrays.sort(all, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (int i = 0; i < all.length - maxReports; i++)
                all[i].delete();
        }
        if (myUpload != null)
            myUpload.upload(report);
    }

    /** hands every report not yet done with to the upload */
    private void uploadStored() {
        if (myUpload == null)
            return;
        File dir = folder();
        File[] reports = dir == null ? null : dir.listFiles();
        if (reports == null)
            return;
        for (File report : reports) {
            if (report.getName().endsWith(".txt"))
                myUpload.upload(report);
        }
    }
}
