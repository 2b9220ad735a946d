/*
 * Wraps a SQLite database obtained through AlbumDbHelper. It reads and writes album rows in an
 * AllAlbums table and reads recently modified photos from a LastModifyImg table. open must succeed
 * before any query, insert or delete, because those methods use the database field without a null
 * check. Loaded rows become AlbumInfo objects appended to the caller's list.
 */
package com.tencent.tule.album;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.List;

public final class AlbumDatabase
{
	private SQLiteDatabase database = null;
	private AlbumDbHelper dbHelper = null;

	public final boolean open(Context context)
	{
		if (dbHelper == null)
			dbHelper = new AlbumDbHelper(context, "AlbumDataBase");

		// dbHelper is always non-null here, so the result rests on getWritableDb, which returns
		// null instead of throwing when SQLiteException occurs.
		if (dbHelper != null) {
			database = getWritableDb();
			if (database != null) {
				return true;
			}
		}

		return false;
	}

	public final void close() {
		if (database != null)
			database.close();
	}

	public final SQLiteDatabase getWritableDb() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper != null ? dbHelper.getWritableDatabase() : null;
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return db;
	}

	public final boolean loadLastModifyPhotos(List<AlbumInfo> dst) {
		Cursor cursor = null;
		boolean result = false;

		cursor = database.query("LastModifyImg", 
				new String[] { "ImageAllPath", "thumbnailID", "ModifyTime" },
				null, null, null, null, null);

		// An empty table yields false; the cursor is closed on both branches.
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				AlbumInfo info = new AlbumInfo();
				info.path = cursor.getString(0);
				info.thumbnailPath = cursor.getString(1);
				// ModifyTime is read as text and parsed in base 10, so a non-numeric value throws
				// NumberFormatException out of this method.
				info.time = Integer.parseInt(cursor.getString(2), 10);
				info.displayName = null;
				info.photoCount = 0;
				dst.add(info);
			} while (cursor.moveToNext());
			cursor.close();
			result = true;
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	public final void clearAlbums() {
		database.delete("AllAlbums", null, null);
	}

	public final boolean insertAlbum(String AlbumPath,
			String firstPhotoPath, int numOfphotos, String AlbumName,int isCurrent)
	{
		ContentValues values = new ContentValues();
		values.put("FirstImgName", AlbumPath);
		values.put("NumOfPhotos", Integer.valueOf(numOfphotos));
		values.put("thumbnailID", firstPhotoPath);
		values.put("AlbumName", AlbumName);
		// The isCurrent flag is stored in the AlbumType column, which loadAlbums reads back into
		// isCurrent.
		values.put("AlbumType", Integer.valueOf(isCurrent));
		database.insert("AllAlbums", null, values);
		// The result of insert is not checked, so this always returns true.
		return true;
	}

	public final boolean loadAlbums(List<AlbumInfo> dst) {
		Cursor cursor = null;
		boolean result = false;

		if (dst != null) {
			cursor = database.query("AllAlbums", new String[] { "FirstImgName",
						"thumbnailID", "NumOfPhotos", "AlbumName", "AlbumType" },
					null, null, null, null, null);
		}

		// A null list skips the query and returns false.
		if (dst == null)
			return false;
		
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				AlbumInfo info = new AlbumInfo();
				info.path = cursor.getString(0);
				info.thumbnailPath = cursor.getString(1);
				info.photoCount = cursor.getInt(2);
				info.displayName = cursor.getString(3);
				info.isCurrent = cursor.getInt(4);
				dst.add(info);
			} while (cursor.moveToNext());
			cursor.close();
			result = true;
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
}
