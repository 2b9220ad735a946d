package com.tencent.pengyou.base;

import android.text.TextUtils;

import cannon.Profile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * =====================================================================================
 * the profile cache of the current logged in user.
 * ====================================================================================
 */
public final class ProfileCache {

    /** the PY number of the current user */
    private String uin;

    /** the whole profile of the current logged in user */
    private Profile profile;

    private String hash;

    /** set once the uin has been assigned */
    private boolean ready = false;

    /** the lock flag of the profile cache */
    private boolean locked = false;

    /** the only profile cache instance */
    private static ProfileCache instance = new ProfileCache();

    /**
     * the private construcotr
     */
    private ProfileCache() {
    }

    /**
     * We make it a sigleton, here's the only instance of it.
     * 
     * @return the profile cache
     */
    public static ProfileCache getInstance() {
        if (instance == null) {
            instance = new ProfileCache();
        }

        return instance;
    }

    /**
     * set the current login user py number
     * 
     * @param uin
     *            PY number
     */
    public final void setUin(String uin) {
        if ((uin == null) || (uin.length() < 5)) {
            throw new NullPointerException("The uin and profile can't be null.");
        }
        this.uin = uin;
        ready = true;
    }

    /**
     * set the current login user's profile, and also write it to the cache file
     * 
     * @param profile
     *            the profile
     */
    public final void setProfile(Profile profile) {
        if (profile != null) {
            hash = profile.hash;
            if (!TextUtils.isEmpty(hash)) {
                App.getStoredContext().getSharedPreferences("user_info", 0).edit()
                        .putString("u" + uin, hash).commit();
            }
            if (this.profile != profile) {
                File cacheDir = App.getStoredContext().getCacheDir();
                File cacheFile = new File(cacheDir, uin + ".prf");
                try {
                    ObjectOutputStream objStream = new ObjectOutputStream(new FileOutputStream(
                            cacheFile));
                    // cache file format version
                    objStream.writeInt(13);
                    objStream.writeLong(System.currentTimeMillis());
                    objStream.writeObject(profile);
                    objStream.flush();
                    objStream.close();
                    String logMessage = "set new profile cache:" + profile;
                } catch (Exception e) {
                    cacheFile.delete();
                }
            }
        }

        this.profile = profile;
    }

    private Profile readCachedProfile() {
        File cacheDir = App.getStoredContext().getCacheDir();
        File cacheFile = new File(cacheDir, uin + ".prf");
        Profile cachedProfile = null;
        if (cacheFile.exists()) {
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(cacheFile);
                ObjectInputStream objStream = new ObjectInputStream(fileStream);
                int version = objStream.readInt();
                if (version != 13) {
                    cacheFile.delete();
                } else {
                    long time = objStream.readLong();
                    cachedProfile = (Profile) objStream.readObject();
                    String logMessage = "use the cache profile:" + time;

                }
            } catch (Exception e) {
                cacheFile.delete();
            } finally {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return cachedProfile;
    }

    /**
     * get the current login user PY number
     * 
     * @return PY number
     */
    public final String getUin() {
        return uin;
    }

    /**
     * Get the current login user the profile
     * 
     * @return the profile
     */
    public final Profile getProfile() {
        if (profile == null) {

            profile = readCachedProfile();
        }
        return profile;
    }

    public final String getHash() {
        if (!TextUtils.isEmpty(hash)) {
            return hash;
        }
        if (profile == null) {

            profile = readCachedProfile();
        }
        if (profile != null) {
            if (profile == null) {
                profile = readCachedProfile();
            }
            hash = profile.hash;
        }
        if (!TextUtils.isEmpty(hash)) {
            return hash;
        }
        hash = App.getStoredContext().getSharedPreferences("user_info", 0)
                .getString("u" + uin, null);

        return hash;
    }

    public final boolean matchesHash(String hash) {
        if (profile == null) {
            profile = readCachedProfile();
        }

        return profile != null && profile.hash.equals(hash);
    }

    /**
     * Reset the cache
     */
    public final void reset() {
        ready = false;
        instance = null;
        locked = false;
        if (uin != null) {
            File cacheDir = App.getStoredContext().getCacheDir();
            File cacheFile = new File(cacheDir, uin + ".prf");
            cacheFile.delete();
        }
    }

    /**
     * Check if the profile cache is locked
     * 
     * @return <code>true</code> locked, or <code>false</code>
     */
    public final boolean isLocked() {
        return locked;
    }

    /**
     * Lock the profile cache
     */
    public final void lock() {
        locked = true;
    }

    /**
     * Check if the profile cache is ready to use
     * 
     * @return <code>true</code> ready to use, or <code>false</code>
     */
    public final boolean isReady() {
        return ready;
    }
}
