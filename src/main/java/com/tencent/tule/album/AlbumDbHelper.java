package com.tencent.tule.album;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AlbumDbHelper extends SQLiteOpenHelper
{
	// constructor
	public AlbumDbHelper(Context context, String name)
	{
		// Raising this version makes SQLiteOpenHelper call onUpgrade, which drops both tables. All
		// cached albums and photos are lost until the next scan.
		super(context, name, null, 10);
		return;
	}

	// create the table, if it doesn't exist
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// create all albums table and last modify photos table
		try
		{
			// Any creation error is swallowed, so a failed create leaves the tables missing
			// without notice.
			String createsql = 
				"CREATE TABLE IF NOT EXISTS AllAlbums (_ID INTEGER PRIMARY KEY autoincrement,thumbnailID VARCHAR,NumOfPhotos INTEGER,AlbumType INTEGER,AlbumName VARCHAR,FirstImgName VARCHAR);";
			// execute creation
			db.execSQL(createsql);

			createsql = 
				"CREATE TABLE IF NOT EXISTS LastModifyImg (_ID INTEGER PRIMARY KEY autoincrement,ImageAllPath VARCHAR,thumbnailID VARCHAR,ModifyTime VARCHAR);";
			// execute creation
			db.execSQL(createsql);
		}
		catch(Exception e)
		{
		}

		return;
	}

	// update the version, if it eligible
	@Override
	public final void onUpgrade(SQLiteDatabase db, 
		int oldVersion, int newVersion)
	{
		// do nothing if version unchanged
		if(newVersion == oldVersion)
		{
			// SQLiteOpenHelper calls onUpgrade only when the versions differ, so this return is a
			// guard.
			return;
		}

		// remove all albums table
		db.execSQL("DROP TABLE IF EXISTS AllAlbums;");

		// remove all modified photos records
		db.execSQL("DROP TABLE IF EXISTS LastModifyImg;");

		// create all albums table and last modify photos table
		try
		{
			// The drops above sit outside the try, so their errors propagate, while errors here
			// are swallowed.
			String createsql = 
				"CREATE TABLE IF NOT EXISTS AllAlbums (_ID INTEGER PRIMARY KEY autoincrement,thumbnailID VARCHAR,NumOfPhotos INTEGER,AlbumType INTEGER,AlbumName VARCHAR,FirstImgName VARCHAR);";
			// execute creation
			db.execSQL(createsql);

			createsql = 
				"CREATE TABLE IF NOT EXISTS LastModifyImg (_ID INTEGER PRIMARY KEY autoincrement,ImageAllPath VARCHAR,thumbnailID VARCHAR,ModifyTime VARCHAR);";

			// execute creation
			db.execSQL(createsql);
		}
		catch(Exception e)
		{
		}

		return;
	}
}
