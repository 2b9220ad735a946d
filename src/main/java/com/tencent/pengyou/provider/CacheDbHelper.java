/*
 * Opens one writable SQLite database, cache.db at schema version 5, with two tables, profile2 and
 * recent2, and shares a single handle through getDatabase. The handle is reopened whenever it is
 * missing or has been closed. Any version change drops both current tables and the older-named
 * profile and recent tables, then recreates the current two empty, so cached rows never survive an
 * upgrade.
 */
package com.tencent.pengyou.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.pengyou.base.App;

public final class CacheDbHelper extends SQLiteOpenHelper {
	private static SQLiteDatabase sharedDatabase = null;

	private CacheDbHelper(Context context) {
		super(context, "cache.db", null, 5);
	}

	/**
	 * A closed handle counts as absent, so a caller that closes the database gets a fresh one on
	 * the next call instead of a dead handle.
	 */
	public static SQLiteDatabase getDatabase() {
		if ((sharedDatabase == null) || (!sharedDatabase.isOpen()))
			sharedDatabase = new CacheDbHelper(App.getStoredContext())
					.getWritableDatabase();
		return sharedDatabase;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db
				.execSQL("create table profile2 ( uin TEXT,hash TEXT,name TEXT,sex INTEGER,is_friend INTEGER,pic TEXT,tag INTEGER,add_time INTEGER )");
		db
				.execSQL("create table recent2 ( uin TEXT,hash TEXT,name TEXT,pic TEXT )");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String message = "Upgrading cache database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data";
		db.execSQL("DROP TABLE IF EXISTS profile2");
		db.execSQL("DROP TABLE IF EXISTS recent2");
		db.execSQL("DROP TABLE IF EXISTS profile");
		db.execSQL("DROP TABLE IF EXISTS recent");
		// The old profile and recent tables are only dropped here; onCreate recreates just
		// profile2 and recent2.
		onCreate(db);
	}
}
