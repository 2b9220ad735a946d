package com.tencent.pengyou.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.provider.CacheDbHelper;
import com.tencent.util.SqlHelper;

import java.util.HashMap;

import cannon.Friend;

/**
 * The current user's friends as last fetched, kept in the cache database (table profile2) so
 * names and avatars are known at once on the next start. Looked-up entries stay in memory until
 * clearMemory or a change of their row.
 */
public final class FriendProfileCache {

    private static FriendProfileCache instance;

    private final HashMap<String, RecentEntry> memory = new HashMap<String, RecentEntry>();

    public static synchronized FriendProfileCache getInstance() {
        if (instance == null) {
            instance = new FriendProfileCache();
        }
        return instance;
    }

    private FriendProfileCache() {
    }

    private static String uin() {
        return ProfileCache.getInstance().getUin();
    }

    /** Stores one friend of the current user (replacing an older row of the same hash). */
    public final void cacheFriend(Friend friend) {
        if (friend == null || friend.hash == null || uin() == null) {
            return;
        }
        SQLiteDatabase db = CacheDbHelper.getDatabase();
        SqlHelper.deleteRows(db, "profile2", "uin=? and hash=?", new String[] { uin(), friend.hash });
        ContentValues cv = new ContentValues();
        cv.put("uin", uin());
        cv.put("hash", friend.hash);
        cv.put("name", friend.name);
        cv.put("sex", friend.sex);
        cv.put("is_friend", 1);
        cv.put("pic", friend.pic);
        cv.put("tag", friend.flag);
        cv.put("add_time", System.currentTimeMillis() / 1000);
        SqlHelper.insertRow(db, "profile2", cv);
        synchronized (memory) {
            memory.remove(friend.hash);
        }
    }

    /** Removes every friend row of the current user. */
    public final void deleteFriendsCache() {
        if (uin() == null) {
            return;
        }
        SqlHelper.deleteRows(CacheDbHelper.getDatabase(), "profile2", "uin=? and is_friend=1", new String[] { uin() });
        clearMemory();
    }

    public final void clearMemory() {
        synchronized (memory) {
            memory.clear();
        }
    }

    /** The stored entry of a hash (from memory or the database), null when unknown. */
    public final RecentEntry getEntry(String hash) {
        if (hash == null || uin() == null) {
            return null;
        }
        synchronized (memory) {
            RecentEntry e = memory.get(hash);
            if (e != null) {
                return e;
            }
        }
        RecentEntry entry = null;
        Cursor c = CacheDbHelper.getDatabase().query("profile2", new String[] { "name", "is_friend" }, "uin=? and hash=?",
                new String[] { uin(), hash }, null, null, null);
        try {
            if (c.moveToFirst()) {
                entry = new RecentEntry();
                entry.hash = hash;
                entry.name = c.getString(0);
                entry.isTop = c.getInt(1) == 1;
            }
        } finally {
            c.close();
        }
        if (entry != null) {
            synchronized (memory) {
                memory.put(hash, entry);
            }
        }
        return entry;
    }

    /** Marks a stored person as friend or not. */
    public final void setFriend(String hash, boolean isFriend) {
        if (hash == null || uin() == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("is_friend", isFriend ? 1 : 0);
        CacheDbHelper.getDatabase().update("profile2", cv, "uin=? and hash=?", new String[] { uin(), hash });
        synchronized (memory) {
            memory.remove(hash);
        }
    }
}
