/*
 * Stores publish tasks in a SQLite Tasks table, one row per task with a few scalar columns plus
 * the whole task as a serialized blob, read back by uin. Opening the helper runs onCreate and
 * onOpen, which create the Version and Tasks tables and then call ensureSchema. If the stored
 * version is below 8, ensureSchema drops Tasks, writes 8 and runs onOpen again. Write methods
 * return 0 on success and 1 on failure, and every method uses the one handle kept in the database
 * field.
 */
package com.tencent.component.publisher.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.component.common.SerializeUtils;
import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.TaskStatusCallback;
import com.tencent.component.publisher.impl.PhotoUploadTask;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public final class TaskDatabase extends SQLiteOpenHelper
{
  private static String databaseName = "opmdata.db";
  /**
   * Field initializers run after super(...), so the database is opened during construction; that
   * fires onCreate/onOpen before this line stores the same writable handle.
   */
  private SQLiteDatabase database = getWritableDatabase();

  public TaskDatabase(Context context)
  {
    super(context, databaseName, null, 8);
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    // A read-only handle is skipped, so tables are neither created nor version-checked then.
    if ((db != null) && (!db.isReadOnly()))
    {
      this.database = db;
      try
      {
        this.database.execSQL("create table if not exists Version(version integer primary key autoincrement);");
      }
      catch (SQLException exception)
      {
        exception.printStackTrace();
      }
      try
      {
        this.database.execSQL("create table if not exists Tasks(id integer primary key autoincrement,priority integer,retryCount integer,createTime integer,lastRunedTime integer,resultCode integer,resultMsg text,statusCode integer,uin text,serializableData blob);");
      }
      catch (SQLException exception)
      {
        exception.printStackTrace();
      }
      // On a fresh file Version is empty, so getVersion returns 0; ensureSchema then drops Tasks,
      // writes 8 and calls onOpen, which recreates Tasks, and the nested ensureSchema reads 8 and
      // stops.
      ensureSchema();
    }
  }

  @Override
  public final void onOpen(SQLiteDatabase db)
  {
    if ((db != null) && (!db.isReadOnly()))
    {
      this.database = db;
      try
      {
        this.database.execSQL("create table if not exists Version(version integer primary key autoincrement);");
      }
      catch (SQLException exception)
      {
        exception.printStackTrace();
      }
      try
      {
        this.database.execSQL("create table if not exists Tasks(id integer primary key autoincrement,priority integer,retryCount integer,createTime integer,lastRunedTime integer,resultCode integer,resultMsg text,statusCode integer,uin text,serializableData blob);");
      }
      catch (SQLException exception)
      {
        exception.printStackTrace();
      }
      ensureSchema();
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    new StringBuilder("Upgrading database from version ").append(oldVersion).append(" to ").append(newVersion);
  }

  // Recreates the task table when the stored schema version is older than 8.
  private void ensureSchema()
  {
    if ((this.database != null) && (getVersion() < 8))
    {
      try
      {
        this.database.execSQL("DROP TABLE IF EXISTS Tasks");
        writeVersion();
        // Re-entering onOpen recreates Tasks with the current columns; the nested ensureSchema
        // stops because 8 has just been stored.
        onOpen(this.database);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }

  /**
   * Reads the first row of Version; an empty table, a failed query or a null database all give 0,
   * which ensureSchema treats as outdated.
   */
  private int getVersion()
  {
    int version = 0;
    if (this.database == null)
      return version;
    Cursor cursor = null;
    try
    {
      cursor = this.database.rawQuery("select version from Version", null);
      if ((cursor != null) && (cursor.moveToFirst()))
        version = cursor.getInt(0);
    }
    catch (Exception exception)
    {
      exception.toString();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return version;
  }

  /**
   * Deleting all rows first keeps Version at one row, so getVersion's first-row read sees 8.
   */
  private int writeVersion()
  {
    if (this.database == null)
      return 1;
    try
    {
      this.database.delete("Version", null, null);
      this.database.execSQL("insert into Version (version) values(?)", new Object[] { Integer.valueOf(8) });
      return 0;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return 1;
    }
  }

  private int getMaxTaskId()
  {
    int maxId = 0;
    if (this.database == null)
      return maxId;
    Cursor cursor = null;
    try
    {
      cursor = this.database.rawQuery("select max(id) from Tasks", null);
      if ((cursor != null) && (cursor.moveToFirst()))
        maxId = cursor.getInt(0);
    }
    catch (Exception exception)
    {
      exception.toString();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return maxId;
  }

  /**
   * Returns 0 for a null task as well as on success, 1 for a closed database or a failing insert;
   * uin is written only here, never by updateTask.
   */
  public final int insertTask(BasePublishTask task, String uin)
  {
    if (task == null)
      return 0;
    if (this.database == null)
      return 1;
    try
    {
      // The nine values must keep the order of the column list in the insert statement.
      Object[] args = new Object[9];
      args[0] = Integer.valueOf(task.priority);
      args[1] = Integer.valueOf(task.retryCount);
      args[2] = Long.valueOf(task.createTime);
      args[3] = Long.valueOf(task.lastRunedTime);
      args[4] = Integer.valueOf(task.resultCode);
      args[5] = (task.resultMsg == null) ? "" : task.resultMsg;
      args[6] = Integer.valueOf(task.statusCode);
      args[7] = uin;
      // The blob is built before taskId is set below, so the stored copy keeps the task's earlier
      // id.
      args[8] = SerializeUtils.serialize(task);
      this.database.execSQL("insert into Tasks (priority,retryCount,createTime,lastRunedTime,resultCode,resultMsg,statusCode,uin,serializableData) values(?,?,?,?,?,?,?,?,?)", args);
      // The autoincrement key makes the largest id the row just inserted.
      task.taskId = getMaxTaskId();
      return 0;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return 1;
    }
  }

  /**
   * Rewrites every column but uin for the row whose id is task.taskId; null task gives 0, a closed
   * database or failing statement gives 1.
   */
  public final int updateTask(BasePublishTask task)
  {
    if (task == null)
      return 0;
    if (this.database == null)
      return 1;
    // Detach the callback and adapter list so they are left out of the serialized data.
    TaskStatusCallback callback = task.statusUpdateCallback;
    task.statusUpdateCallback = null;
    ArrayList adapterList;
    if ((task instanceof PhotoUploadTask))
    {
      PhotoUploadTask photoTask = (PhotoUploadTask)task;
      adapterList = photoTask.adapterList;
      photoTask.adapterList = null;
    }
    else
    {
      adapterList = null;
    }
    int result;
    try
    {
      task.statusUpdateCallback = null;
      Object[] args = new Object[9];
      args[0] = Integer.valueOf(task.priority);
      args[1] = Integer.valueOf(task.retryCount);
      args[2] = Long.valueOf(task.createTime);
      args[3] = Long.valueOf(task.lastRunedTime);
      args[4] = Integer.valueOf(task.resultCode);
      args[5] = (task.resultMsg == null) ? "" : task.resultMsg;
      args[6] = Integer.valueOf(task.statusCode);
      args[7] = SerializeUtils.serialize(task);
      // This fills the final where id=? placeholder, so it must stay last.
      args[8] = Long.valueOf(task.taskId);
      this.database.execSQL("update Tasks set priority=?,retryCount=?,createTime=?,lastRunedTime=?,resultCode=?,resultMsg=?,statusCode=?,serializableData=? where id=?", args);
      result = 0;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      result = 1;
    }
    finally
    {
      // Restoring in finally hands back the callback and adapter list whether the update succeeded
      // or threw.
      task.statusUpdateCallback = callback;
      if ((task instanceof PhotoUploadTask))
        ((PhotoUploadTask)task).adapterList = adapterList;
    }
    return result;
  }

  /**
   * Returns 0 only when at least one row with the task's id was removed; a null task, closed
   * database, missing row or exception gives 1.
   */
  public final int deleteTask(BasePublishTask task)
  {
    int result = 0;
    if ((task != null) && (this.database != null))
    {
      try
      {
        if (this.database.delete("Tasks", "id=" + task.taskId, null) <= 0)
          result = 1;
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        result = 1;
      }
    }
    else
    {
      result = 1;
    }
    return result;
  }

  /**
   * Never returns null: a closed database yields an empty list, and an exception mid-loop still
   * returns the tasks decoded before it.
   */
  public final ArrayList queryTasks(String uin)
  {
    ArrayList list = new ArrayList();
    if (this.database != null)
    {
      Cursor cursor = null;
      try
      {
        cursor = this.database.rawQuery("select serializableData,id from Tasks where uin=?", new String[] { uin });
        if (cursor != null)
        {
          while (cursor.moveToNext())
          {
            byte[] data = cursor.getBlob(0);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            Object object = objectStream.readObject();
            byteStream.close();
            objectStream.close();
            BasePublishTask task = (BasePublishTask)object;
            if (task != null)
            {
              list.add(task);
              // The row id overrides the id inside the blob, which was serialized before
              // insertTask assigned it.
              task.taskId = cursor.getLong(1);
            }
          }
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      finally
      {
        if (cursor != null)
          cursor.close();
      }
    }
    return list;
  }
}
