package com.tencent.pengyou.base;

/**
 * Fixed values shared by the chat file transfer and the profile screens.
 */
public final class AppConstants {

    /** The application id the file servers know the app's transfers by. */
    public static final int APPID_KQQ = FilePaths.appId;

    /** The earliest year offered in year lists, whatever the device clock says. */
    public static final int SYSTEM_MIN_YEAR = 2012;

    /** Where received chat files are kept. */
    public static final String chatDir = FilePaths.chatDir;

    private AppConstants() {
    }
}
