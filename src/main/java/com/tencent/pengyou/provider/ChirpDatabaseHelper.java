/*
 * Stores serialized ChirpStorageItem objects in a local SQLite file, one row per item tagged with
 * an owner value, and returns them per owner. The constructor opens the database writable, which
 * runs onCreate for a new file and onOpen on every open. Both make sure the Version and ChirpItems
 * tables exist, then check the Version marker and wipe ChirpItems when no version row is found.
 * saveItem, loadItems and deleteItems all use the database field set by those callbacks; when it
 * is null, saveItem and deleteItems return 1 and loadItems returns an empty list. Write methods
 * report 0 for success and 1 for failure instead of throwing.
 */
package com.tencent.pengyou.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ChirpDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * File name handed to SQLiteOpenHelper together with schema version 1; onUpgrade is only
	 * reached if that number is raised.
	 */
	private static String databaseName = "chirpdata.db";
	private SQLiteDatabase database = null;

	public ChirpDatabaseHelper(Context context)
	{
		super(context, databaseName, null, 1);
		// Opening writable here makes the helper run onCreate or onOpen first, so database is
		// already set before any public method is called.
		database = getWritableDatabase();
	}

	@Override
	public final void onCreate(SQLiteDatabase sqlite3db)
	{
		if (sqlite3db != null && !sqlite3db.isReadOnly())
		{
			database = sqlite3db;
			if (database != null)
			{
				try
				{
					database.execSQL(
						"create table if not exists Version(version integer primary key autoincrement);");
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
				try
				{
					database.execSQL(
						"create table if not exists ChirpItems(id integer primary key autoincrement,hash text,key integer,type integer,timestamp integer,owneruin integer,serializableData blob);");
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
				// Fresh file example: Version has no row, so queryVersion gives 0. ChirpItems is
				// then dropped, version 1 is written and onOpen recreates ChirpItems; that nested
				// call reads 1 and stops.
				recreateIfVersionMissing();
			}
		}
	}

	@Override
	public final void onOpen(SQLiteDatabase sqlite3db)
	{
		if (sqlite3db != null && !sqlite3db.isReadOnly())
		{
			database = sqlite3db;
			if (database != null)
			{
				try
				{
					database.execSQL(
						"create table if not exists Version(version integer primary key autoincrement);");
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
				try
				{
					database.execSQL(
						"create table if not exists ChirpItems(id integer primary key autoincrement,hash text,key integer,type integer,timestamp integer,owneruin integer,serializableData blob);");
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
				recreateIfVersionMissing();
			}
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqlite3db, int oldversion,
		int newversion)
	{
		String logMessage = (new StringBuilder("Upgrading database from version ")).append(
			oldversion).append(" to ").append(newversion).toString();
	}

	
	// Drops the items table and writes the version row when no version is stored yet
	private void recreateIfVersionMissing()
	{
		int version = 0;
		if (database != null)
		{
			version = queryVersion();
			// Zero covers both an empty Version table and a failed query, so either one clears
			// every stored item.
			if (version <= 0)
			{
				try
				{
					database.execSQL("DROP TABLE IF EXISTS ChirpItems");
					writeVersion();
					onOpen(database);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	// //////////////////////////////////查询版本号////////////////////////////
	private int queryVersion()
	{
		int result = 0;
		if (database == null)
			return result;
		Cursor c = null;
		try
		{
			c = database.rawQuery("select version from Version", null);
			if ((c != null) && (c.moveToFirst()))
			{
				int i = c.getInt(0);
				result = i;
			}
		} catch (Exception e)
		{
			result= 0 ;
			e.toString();
		} finally
		{
			if (c != null)
			{
				c.close();
			}
		}
		return result;
	}
	// ///////////////////////////////////写入版本号////////////////////////////////////////
	private int writeVersion()
	{
		int errorcode = 0;
		if (database == null)
			return 1;
		try
		{
			// Deleting first keeps Version at a single row before 1 is inserted, so queryVersion's
			// first-row read sees it.
			database.delete("Version", null, null);
			database.execSQL("insert into Version (version) values(?)",
				new Object[] { 1 });
		} catch (Exception e)
		{
			e.printStackTrace();
			errorcode = 1;
		}
		return errorcode;
	}
	
	private int queryMaxId()
	{
		int result = 0;
		if (database == null) 
			return result;
		Cursor c = null;
		try
		{
			// Highest id in the table; saveItem reads it right after an insert, taking the new
			// row's autoincrement id to be the largest.
			c = database.rawQuery("select max(id) from ChirpItems", null);
			if ((c != null) && (c.moveToFirst()))
			{
				int i = c.getInt(0);
				result = i;
			}
		} catch (Exception e)
		{
			result= 0 ;
			e.toString();
		} finally
		{
			if (c != null)
			{
				c.close();
			}
		}
		return result;
	}

	public final int saveItem(ChirpStorageItem info, String owner)
	{
		int errorcode= 0;
		// A null item is not an error: nothing is written and 0 is returned.
		if (info == null)
			return errorcode;
		if (database == null) 
			return 1;
		try
		{
			
			// The whole item is Java-serialized into the blob; hash, key, type and timestamp are
			// also copied into their own columns beside it.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(outputStream);
			os.writeObject(info);
			os.flush();
			byte[] data = outputStream.toByteArray();
			outputStream.close();
			os.close();
			database.execSQL(
				"insert into ChirpItems (hash,key,type,timestamp,owneruin,serializableData) values(?,?,?,?,?,?)",
				new Object[] { info.hash, info.key, info.type, info.timestamp, owner, data });
			// Copies the new row id back onto the caller's item; deleteItems later uses that id to
			// find the row.
			info.id= queryMaxId();
		} catch (Exception e)
		{
			e.printStackTrace();
			errorcode = 1;
		}
		
		
		
	
		return errorcode;
	}

	public final List loadItems(String owner)
	{
		List result =  new ArrayList();
		if (database ==null){
			return result;
		}
		Cursor c = null;
		try{
				
			
			c = database.rawQuery("select id,serializableData from ChirpItems where owneruin=?", new String[] { owner });
			if (c != null)
			{
				// An exception while reading, deserializing or casting any row ends the loop in
				// the catch below, so the list then holds only the rows read before it.
				while (c.moveToNext())
				{
					long id = c.getLong(0);
					byte[] blob =c.getBlob(1);
					ByteArrayInputStream bin = new ByteArrayInputStream(blob);
					ObjectInputStream oin = new ObjectInputStream(bin);
					Object o = oin.readObject();	
					bin.close();
					oin.close();
					ChirpStorageItem info = (ChirpStorageItem)o;
					if(info != null){
						info.id = id;
						result.add(info);
					}
				}
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}finally{
			if (c != null)
			{
				c.close();
			}
		}
		
		return result;
	}
	
	
	public final int deleteItems(List infos)
	{
		int errorcode = 0;
		if (database == null)
			return 1;
		
		
		// All deletes share one transaction: if any bind or execute throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back every delete in the
		// list.
		database.beginTransaction();
		SQLiteStatement state = null;
		try
		{
			state = database.compileStatement("delete from ChirpItems where id=?");
			for( int i=0;i<infos.size();i++){
				ChirpStorageItem info = (ChirpStorageItem)infos.get(i);
				state.bindLong(1, info.id);
				state.execute();	
				state.clearBindings();
			}
			database.setTransactionSuccessful();
		} catch (Exception e)
		{
			e.printStackTrace();
			errorcode = 1;
		} finally
		{
			if (state != null)
			{
				state.close();
			}
			database.endTransaction();
		}
		return errorcode;
	}
}
