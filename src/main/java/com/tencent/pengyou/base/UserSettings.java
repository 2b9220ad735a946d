/*
 * Holds the notification, IM, background and contact-tip preferences in public fields, which
 * loadSettings fills from the default SharedPreferences. The canRecv checks read only the
 * in-memory fields, so loadSettings must run first or they see Java's false defaults. Each method
 * that changes a setting writes both the field and the preference with a synchronous commit. The
 * contact-tip methods re-read their own keys before acting, so they do not depend on loadSettings.
 */
package com.tencent.pengyou.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cannon.Profile;

public final class UserSettings {
    
    // 主开关
    public boolean parentCheckboxOn;
    
    // 提醒
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    
    // 朋友网
    public boolean backgroundEnabled;
    public boolean backgroundAllDay;
    public boolean pyMsgEnabled;
    
    // IM
    public boolean imMsgEnabled;
    public boolean strangerEnabled;
    
    /**
     * Index 0 is the begin hour and index 1 the end hour; loadSettings defaults them to 9 and 22.
     */
    public int[] imTimeRange = new int[2];
    
    /**
     * Stays -1 until loadSettings parses setting_pic_size.
     */
    public int picSize = -1;
    
    public int backgroundSource;
    public int backgroundApkIndex;
    public String backgroundSdPath;
    
    /**
     * Mirrors of the contact-tip keys. In preferences a times value of -1 means the tip has never
     * been shown, although the field itself starts at 0.
     */
    private boolean contactsUploaded = false;
    private long firstTipDate   = 0;
    private long firstTipTimes  = 0;
    
    public final void loadSettings(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        parentCheckboxOn = settings.getBoolean("parent_checkbox_on", true);
        soundEnabled = settings.getBoolean("checkbox_sound", true);
        vibrateEnabled = settings.getBoolean("checkbox_vibrate", true);

        backgroundEnabled = settings.getBoolean("settings_background_enable", true);
        backgroundAllDay = settings.getBoolean("setting_background_allday", false);
        imTimeRange[0] = settings.getInt("recv_im_begin_time", 9);
        imTimeRange[1] = settings.getInt("recv_im_end_time", 22);
        
        pyMsgEnabled = settings.getBoolean("setting_recv_py_msg", true);
        imMsgEnabled = settings.getBoolean("setting_recv_im_msg", true);
        strangerEnabled = settings.getBoolean("imcheckbox_stranger", true);
        
        backgroundSource = settings.getInt("background_source", 0);
        // Read under a per-profile key, so each profile hash keeps its own index.
        backgroundApkIndex = PreferenceManager.getDefaultSharedPreferences(context).getInt(getBackgroundApkKey(), 0);
        backgroundSdPath = settings.getString("background_sd_path", null);
        
        // The preference is stored as a string, so a value that is not an integer makes parseInt
        // throw NumberFormatException out of loadSettings.
        picSize = Integer.parseInt(settings.getString("setting_pic_size", "0"));
        
        contactsUploaded = settings.getBoolean("uploadedPhoneContacts", false);
        firstTipDate = settings.getLong("uploadedContacts_first_tip_date", 0);
        firstTipTimes = settings.getLong("uploadedContacts_first_tip_times", -1);
    }
    
    /**
     * The master switch is checked first, and the background switch only when needCheckBackground
     * is true. Example: with the parent switch on, background off and py on, this returns false
     * for true and true for false.
     */
    public final boolean canRecvPyMsg(boolean needCheckBackground) {
        if (!parentCheckboxOn) {
            return false;
        }
        
        if (needCheckBackground && !backgroundEnabled) {
            return false;
        }
        
        return pyMsgEnabled;
    }
    
    /**
     * Same gating as canRecvPyMsg, ending with the IM switch.
     */
    public final boolean canRecvImMsg(boolean needCheckBackground) {
        if (!parentCheckboxOn) {
            return false;
        }
        
        if (needCheckBackground && !backgroundEnabled) {
            return false;
        }
        
        return imMsgEnabled;
    }
    
    /**
     * Updates memory and commits both hours in one edit; the hours are stored exactly as given,
     * with no range check.
     */
    public final void saveImTimeRange(Context context, int beginHour, int endHour) {
        imTimeRange[0] = beginHour;
        imTimeRange[1] = endHour;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("recv_im_begin_time", beginHour)
                .putInt("recv_im_end_time", endHour)
                .commit();
    }
    
    /**
     * Example: a profile hash "abc" gives "abc_background_apk_index". With no profile or an empty
     * hash, the shared "000_background_apk_index" key is used.
     */
    public static String getBackgroundApkKey() {
        ProfileCache profileCache = ProfileCache.getInstance();
        Profile profile = profileCache.getProfile();
        if (profile != null && !TextUtils.isEmpty(profile.hash)) {
            return profile.hash + "_background_apk_index";
        } else {
            return "000_background_apk_index";
        }
    }
    
    /**
     * Sets the tip time to now and increments the count: a stored -1 becomes 1, and 2 becomes 3.
     * The two values are saved in separate commits.
     */
    public final void recordTipShown(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        firstTipDate = settings.getLong("uploadedContacts_first_tip_date", 0);
        firstTipTimes = settings.getLong("uploadedContacts_first_tip_times", -1);
        firstTipDate = System.currentTimeMillis();
        if (firstTipTimes == -1) {
            firstTipTimes = 1;
        } else {
            firstTipTimes += 1;
        }
        settings.edit().putLong("uploadedContacts_first_tip_date", firstTipDate).commit();
        settings.edit().putLong("uploadedContacts_first_tip_times", firstTipTimes).commit();
    }
    
    /**
     * The value read from preferences is replaced straight away, so the stored flag always ends up
     * equal to needUpload.
     */
    public final void setContactsUploaded(Context context, boolean needUpload) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        contactsUploaded = settings.getBoolean("uploadedPhoneContacts", false);
        contactsUploaded = needUpload;
        settings.edit().putBoolean("uploadedPhoneContacts", contactsUploaded).commit();
    }
    
    /**
     * Returns true only when contacts are not uploaded, fewer than three tips have been recorded,
     * and at least seven days (604800000 ms) have passed since the last tip. With nothing stored,
     * times is -1 and the date is 0, so the gap is the full current epoch time and the tip shows.
     */
    public final boolean shouldShowContactsTip(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        
        contactsUploaded = settings.getBoolean("uploadedPhoneContacts", false);
        firstTipDate = settings.getLong("uploadedContacts_first_tip_date", 0);
        firstTipTimes = settings.getLong("uploadedContacts_first_tip_times", -1);
        
        if (!contactsUploaded && firstTipTimes < 3) {
            // 7天
            long period = System.currentTimeMillis() - firstTipDate;
            if (period < 604800000L) {
                return false;
            }
            return true;
        }
        return false;
    }
}
