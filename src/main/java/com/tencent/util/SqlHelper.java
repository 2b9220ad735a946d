/*
 * Runs inserts and deletes from every caller one at a time through a single static lock. It
 * returns SQLiteDatabase's row id (-1 on failure) or the deleted-row count unchanged.
 */
package com.tencent.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class SqlHelper {
	private static Object lock = new Object();

	public static long insertRow(SQLiteDatabase db, String table,
			ContentValues cv) {
		synchronized (lock) {
			return db.insert(table, null, cv);
		}
	}

	public static int deleteRows(SQLiteDatabase db, String table, String where,
			String[] args) {
		synchronized (lock) {
			return db.delete(table, where, args);
		}
	}
}
