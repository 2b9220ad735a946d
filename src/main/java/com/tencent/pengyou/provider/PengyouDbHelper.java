/*
 * Defines the main app database at schema version 12 with nine tables: loginaccounts, chathistroy,
 * disscusshistroy, recentmsg, grpinfo, grpmember, circleinfo, circlemember and circlememberinvite.
 * onCreate builds the full current schema. onUpgrade walks a chain of version steps, each in its
 * own transaction, and raises oldVersion after a step succeeds so later guards see the progress.
 * The step to 11 drops six tables and calls onCreate, so their rows are lost when upgrading from
 * below 11; the step to 12 then only repeats IF NOT EXISTS creates.
 */
package com.tencent.pengyou.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PengyouDbHelper extends SQLiteOpenHelper {
	PengyouDbHelper(Context context) {
		super(context, "tencent_pengyou.db", null, 12);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// loginaccounts is the one table created without IF NOT EXISTS, so running onCreate while
		// it exists throws SQLException; the step to 11 drops it before calling onCreate.
		db
				.execSQL("CREATE TABLE loginaccounts (_id INTEGER PRIMARY KEY,uin INTEGER,nick TEXT,isdefaultaccount INTEGER,email TEXT,logintype INTEGER,headurl TEXT);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS chathistroy (_id INTEGER PRIMARY KEY,selfuin TEXT,frienduin TEXT,time INTEGER,msg TEXT,msgtype INTEGER,uintype INTEGER,isread INTEGER,issend INTEGER,msgseq INTEGER,shmsgseq INTEGER);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS disscusshistroy (_id INTEGER PRIMARY KEY,selfuin TEXT,frienduin TEXT,time INTEGER,msg TEXT,msgtype INTEGER,uintype INTEGER,isread INTEGER,issend INTEGER,msgseq INTEGER,shmsgseq INTEGER);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS recentmsg (_id INTEGER PRIMARY KEY,selfuin TEXT,frienduin TEXT,time INTEGER,msg TEXT,msgtype INTEGER,uintype INTEGER,grpid INTEGER,flag INTEGER);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS grpinfo (_id INTEGER PRIMARY KEY,grpid INTEGER,selfuin TEXT,grpname TEXT,membernum INTEGER,offmsgnum INTEGER,datastamp INTEGER,archstamp INTEGER,flag INTEGER);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS grpmember (_id INTEGER PRIMARY KEY,grpid INTEGER,memberuin TEXT,membernick TEXT,membernature INTEGER);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS circleinfo (_id INTEGER PRIMARY KEY,selfuin TEXT,circleid INTEGER,circlename TEXT,createdtime INTEGER,updatedtime INTEGER,membernum INTEGER,imgroupid INTEGER,ownerhash TEXT,unreadcount INTEGER,passivefeedcount INTEGER,type INTEGER,screened INTEGER,ownername TEXT);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS circlemember (_id INTEGER PRIMARY KEY,selfuin TEXT,circleid INTEGER,membernick TEXT,sex INTEGER,hash TEXT,jointime INTEGER,lasttime INTEGER,onlinestate INTEGER,havepic INTEGER,pic TEXT);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS circlememberinvite (_id INTEGER PRIMARY KEY,selfuin TEXT,id TEXT,name TEXT,type INTEGER,circleid INTEGER,pic TEXT);");
	}

	// A failed step leaves oldVersion unchanged; the following steps still run.
	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// Each step is guarded by oldVersion, so a database at version 9 skips the first three
		// steps and starts at the step to 10.
		if (oldVersion < 7) {
			db.beginTransaction();
			try {
				db
						.execSQL("CREATE TABLE IF NOT EXISTS chathistroy (_id INTEGER PRIMARY KEY,selfuin TEXT,frienduin TEXT,time INTEGER,msg TEXT,msgtype INTEGER,uintype INTEGER,isread INTEGER,issend INTEGER,msgseq INTEGER,shmsgseq INTEGER);");
				db.setTransactionSuccessful();
				// Raised only after setTransactionSuccessful, so the next guard treats this step
				// as done only when its statement ran without throwing.
				oldVersion = 7;
			} catch (SQLException e) {
				e.getMessage();
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 8) {
			db.beginTransaction();
			try {
				db
						.execSQL("CREATE TABLE IF NOT EXISTS recentmsg (_id INTEGER PRIMARY KEY,selfuin TEXT,frienduin TEXT,time INTEGER,msg TEXT,msgtype INTEGER,uintype INTEGER);");
				db.setTransactionSuccessful();
				oldVersion = 8;
			} catch (SQLException e) {
				e.getMessage();
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 9) {
			db.beginTransaction();
			try {
				db
						.execSQL("CREATE TABLE IF NOT EXISTS disscusshistroy (_id INTEGER PRIMARY KEY,selfuin TEXT,frienduin TEXT,time INTEGER,msg TEXT,msgtype INTEGER,uintype INTEGER,isread INTEGER,issend INTEGER,msgseq INTEGER,shmsgseq INTEGER);");
				db.setTransactionSuccessful();
				oldVersion = 9;
			} catch (SQLException e) {
				e.getMessage();
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 10) {
			db.beginTransaction();
			try {
				// The ALTER runs first, so if recentmsg is missing the exception also skips the
				// grpinfo and grpmember creates, and oldVersion stays below 10.
				db
						.execSQL("ALTER TABLE recentmsg ADD COLUMN grpid INTEGER DEFAULT 0;");
				db
						.execSQL("CREATE TABLE IF NOT EXISTS grpinfo (_id INTEGER PRIMARY KEY,grpid INTEGER,selfuin TEXT,grpname TEXT,membernum INTEGER,offmsgnum INTEGER,datastamp INTEGER,archstamp INTEGER,flag INTEGER);");
				db
						.execSQL("CREATE TABLE IF NOT EXISTS grpmember (_id INTEGER PRIMARY KEY,grpid INTEGER,memberuin TEXT,membernick TEXT,membernature INTEGER);");
				db.setTransactionSuccessful();
				oldVersion = 10;
			} catch (SQLException e) {
				e.getMessage();
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 11) {
			db.beginTransaction();
			try {
				// Dropping these first lets the following onCreate create loginaccounts, which has
				// no IF NOT EXISTS, and rebuild the others with their current columns.
				db.execSQL("DROP TABLE IF EXISTS loginaccounts");
				db.execSQL("DROP TABLE IF EXISTS chathistroy");
				db.execSQL("DROP TABLE IF EXISTS recentmsg");
				db
						.execSQL("DROP TABLE IF EXISTS disscusshistroy");
				db.execSQL("DROP TABLE IF EXISTS grpinfo");
				db.execSQL("DROP TABLE IF EXISTS grpmember");
				// onCreate runs inside this step's transaction, so a failure in it also rolls back
				// the drops above.
				onCreate(db);
				db.setTransactionSuccessful();
				oldVersion = 11;
			} catch (SQLException e) {
				e.getMessage();
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 12) {
			db.beginTransaction();
			try {
				db
						.execSQL("CREATE TABLE IF NOT EXISTS circleinfo (_id INTEGER PRIMARY KEY,selfuin TEXT,circleid INTEGER,circlename TEXT,createdtime INTEGER,updatedtime INTEGER,membernum INTEGER,imgroupid INTEGER,ownerhash TEXT,unreadcount INTEGER,passivefeedcount INTEGER,type INTEGER,screened INTEGER,ownername TEXT);");
				db
						.execSQL("CREATE TABLE IF NOT EXISTS circlemember (_id INTEGER PRIMARY KEY,selfuin TEXT,circleid INTEGER,membernick TEXT,sex INTEGER,hash TEXT,jointime INTEGER,lasttime INTEGER,onlinestate INTEGER,havepic INTEGER,pic TEXT);");
				db
						.execSQL("CREATE TABLE IF NOT EXISTS circlememberinvite (_id INTEGER PRIMARY KEY,selfuin TEXT,id TEXT,name TEXT,type INTEGER,circleid INTEGER,pic TEXT);");
				// This is the last step, so oldVersion is not raised after it.
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.getMessage();
			} finally {
				db.endTransaction();
			}
		}
	}
}
