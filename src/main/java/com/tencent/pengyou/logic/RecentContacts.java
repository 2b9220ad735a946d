/*
 * Persists and reloads a per-account list of recent contacts in the recent2 table of the cache
 * database, keyed by the current uin and the contact hash. Names are encrypted with the account's
 * cipher and stored as ISO-8859-1 strings, which map each byte to one char so the bytes
 * round-trip. Saving deletes and then re-inserts each contact; loading walks the cursor backwards,
 * keeps at most FilePaths.appVersion entries and deletes the rest.
 */
package com.tencent.pengyou.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cannon.Friend;

import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.provider.CacheDbHelper;
import com.tencent.util.CipherCache;
import com.tencent.util.SqlHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class RecentContacts {

	public static void saveRecentList(ArrayList hashArray, ArrayList nameArray) {
		SQLiteDatabase db = CacheDbHelper.getDatabase();
		String dbInfoLocked = "DB:" + db.isDbLockedByCurrentThread() + "," + db.isDbLockedByOtherThreads();
		// hashArray and nameArray are parallel; nameArray must have at least as many entries.
		for (int i = 0; i < hashArray.size(); ++i) {
			String hash = (String) hashArray.get(i);
			String name = (String) nameArray.get(i);
			byte[] byteArray = CipherCache.getCipher(Long.valueOf(ProfileCache.getInstance().getUin())).encrypt(name);
			try {
				name = new String(byteArray, 0, byteArray.length, "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Deleting first keeps one row per uin and hash, so re-saving a contact replaces its
			// row instead of duplicating it.
			SqlHelper.deleteRows(db, "recent2", "uin=? and hash=?",
					new String[] { ProfileCache.getInstance().getUin(), hash });

			final RecentEntry ret = new RecentEntry();
			ret.name = name;
			ret.hash = hash;
			final String uin = ProfileCache.getInstance().getUin();
			final ContentValues cv = new ContentValues();
			cv.put("uin", uin);
			cv.put("hash", ret.hash);
			cv.put("name", ret.name);
			SqlHelper.insertRow(db, "recent2", cv);
		}
	}

	public static ArrayList loadRecentList() {
		ArrayList recentList = new ArrayList();
		SQLiteDatabase db = CacheDbHelper.getDatabase();
		Cursor cursor = db.query("recent2", null, "uin=? ",
				new String[] { ProfileCache.getInstance().getUin() }, null, null, null);
		try {
			// No rows gives null rather than an empty list.
			if (cursor.getCount() > 0) {
				cursor.moveToLast();
				do {
					// With a limit of 10 and 12 rows, the last 10 rows are returned and the 2 rows
					// reached last are deleted; continue still runs moveToPrevious.
					if (recentList.size() >= FilePaths.appVersion) { // entries beyond the limit are removed
						String hash = cursor.getString(cursor.getColumnIndex("hash"));
						SqlHelper.deleteRows(db, "recent2", "uin=? and hash=?",
								new String[] { ProfileCache.getInstance().getUin(), hash });
						continue;
					} else {
						Friend friend = new Friend();
						friend.hash = cursor.getString(cursor.getColumnIndex("hash"));
						String name = cursor.getString(cursor.getColumnIndex("name"));
						// If the uin is not numeric, the stored encoded text is kept as the name.
						try {
							name = CipherCache.getCipher(Long.valueOf(ProfileCache.getInstance().getUin()))
									.decrypt(name.getBytes("ISO-8859-1"));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						friend.name = name;
						recentList.add(friend);
					}
				} while (cursor.moveToPrevious());
			} else {
				return null;
			}
			return recentList;
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached only after an exception was caught; the finally block has already closed the
		// cursor.
		return null;
	}
}
