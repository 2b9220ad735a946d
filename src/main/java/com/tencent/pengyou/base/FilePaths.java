/*
 * Holds static configuration values and builds the app's external-storage directory paths by
 * joining the storage root, a "tencent" folder, the app folder and a subfolder with
 * File.separator; getPageCount turns an item count into a page count at 20 items per page.
 */
package com.tencent.pengyou.base;

import android.os.Environment;

import java.io.File;

/**
 * =====================================================================================
 * 文件路径规则
 * =====================================================================================
 */
public final class FilePaths {
    /** 超时时间，60000L=1分钟 */
    private static long cacheTimeoutMs = 1 * 60 * 1000L;
    public static int appId = 2012;
    public static int appVersion = 5;
    public static String appVersionTag = "ADPY_O1_27_08";
    public static int appKey = 537032329;
    public static boolean fileLogEnabled = false;
    public static String enableFileLogKey = "enableFileLog";
    public static String showFileLogKey = "showFileLog";
    /**
     * Evaluates to "file:" followed by two separators.
     */
    private static String fileUrlPrefix = "file:" + File.separator + File.separator;
    /**
     * Ends with a separator, as does appDirName, so the paths below can be joined by plain
     * concatenation.
     */
    public static final String externalDir = Environment.getExternalStorageDirectory() + File.separator + "tencent"
            + File.separator;
    public static final String sdcardRoot = Environment.getExternalStorageDirectory() + File.separator;
    public static final String appDirName = "Pengyou" + File.separator;
    private static String fileCacheDir = "FileCache" + File.separator;
    private static String albumsCacheDir = "AlbumsFileCache" + File.separator;
    private static String thumbnailDir = "Thumbnail" + File.separator;
    /** Cache文件夹路径 /tencent/Pengyou/FileCache/ */
    public static final String fileCachePath = externalDir + appDirName + fileCacheDir;
    /** Albums Cache文件夹路径 /tencent/Pengyou/AlbumsFileCache/ */
    public static final String albumsCachePath = externalDir + appDirName + albumsCacheDir;
    /** 系统图片缓存路径 /tencent/PengyouPic/ */
    public static final String picDir = externalDir + "PengyouPic" + File.separator;
    /** 博客文件夹路径 /tencent/Pengyou/blog */
    public static final String blogDir = externalDir + appDirName + "blog";

    /** 心情文件夹路径 /tencent/Pengyou/mood */
    public static final String moodDir = externalDir + appDirName + "mood";
    /**
     * Lies under the storage root's Pictures folder rather than under externalDir, and ends with a
     * separator through appDirName.
     */
    public static final String picturesDir = Environment.getExternalStorageDirectory()
            + File.separator + "Pictures" + File.separator + appDirName;
    /**
     * These paths, like blogDir, moodDir, logsDir and cacheDir, end without a separator, so a file
     * name needs one inserted before it.
     */
    public static final String imphotoDir = externalDir + appDirName + "imphoto";
    public static final String albumDir = externalDir + appDirName + "album";
    public static final String poiwallDir = externalDir + appDirName + "poiwall";
    /** apk路径 String */
    public static final String apkDir = externalDir + appDirName + "apk" + File.separator;
    private static String logsDir = externalDir + appDirName + "logs";
    public static final String cacheDir = externalDir + appDirName + "cache";
    /** /tencent/Pengyou/chat/ */
    public static final String chatDir = externalDir + appDirName + "chat" + File.separator;
    /**
     * 计算总页数
     * 
     * @param count
     *            项目数
     * @return int 每页20项的页数
     */
    public static int getPageCount(int count) {
        // Integer division rounds up for positive counts: 20 gives 19/20 + 1 = 1 and 21 gives
        // 20/20 + 1 = 2, while 0 gives -1/20 + 1 = 1 because division truncates toward zero.
        int page = (count - 1) / 20 + 1;
        return page;
    }
    public static String isPushPassiveFeedKey = "isPushPassiveFeed";
    public static String fromNotificationKey = "FromNotification";

}
