/*
 * A two-level cache of service replies. put keeps each entry in a map of soft references and also
 * serializes it to a file in the app's cache directory, while get looks in the map first and falls
 * back to reading that file. Both paths hold one static lock, so writes and disk reads of all
 * instances run one at a time. cacheFile turns a key into a "PY_"-prefixed file name, which is
 * what CacheFileFilter lets trimCache count and prune. The file layout written by put must match
 * the order in which readFromDisk reads it back.
 */
package com.tencent.util.cache;

import android.content.Context;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.util.Base64Encoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class FileCache
  implements Cache
{
  /**
   * Sorts cache files newest first, so trimCache deletes from the end of the array to reach the
   * oldest files.
   */
  private static final Comparator NEWEST_FIRST = new NewestFirstComparator();
  private static final FilenameFilter CACHE_FILTER = new CacheFileFilter();
  /**
   * Static, so put and disk reads of every FileCache instance wait on the same monitor.
   */
  private static final Object LOCK = new Object();
  private final Context context;
  /**
   * Maps a key string to a SoftReference of an entry; the garbage collector may clear these, and
   * get treats a cleared one as a miss.
   */
  private final Map entries;
  /**
   * Estimated number of cache files. The value -1 means unknown and forces trimCache to rescan the
   * directory on the first put.
   */
  private int fileCount;

  public FileCache(Context paramContext)
  {
    this.context = paramContext;
    this.entries = new HashMap();
    this.fileCount = -1;
  }

  /**
   * Updates the in-memory map first, then trims the directory, then writes the file; a failed
   * write still leaves the memory entry in place.
   */
  public final void put(CacheKey paramCacheKey, FromServiceMsg paramFromServiceMsg)
  {
    synchronized (LOCK)
    {
      CacheEntry localCacheEntry = new CacheEntry(this);
      localCacheEntry.message = paramFromServiceMsg;
      localCacheEntry.data = null;
      localCacheEntry.timestamp = System.currentTimeMillis();
      String localKey = paramCacheKey.getKey();
      SoftReference localSoftReference = new SoftReference(localCacheEntry);
      this.entries.put(localKey, localSoftReference);
      // Trimming runs before the new file is written, so this pass does not count the file about
      // to be written.
      trimCache();
      File localFile = cacheFile(paramCacheKey);
      FileOutputStream localFileOutputStream = null;
      ObjectOutputStream localObjectOutputStream = null;
      try
      {
        localFileOutputStream = new FileOutputStream(localFile);
        localObjectOutputStream = new ObjectOutputStream(localFileOutputStream);
        // cache file format version
        localObjectOutputStream.writeInt(13);
        // The timestamp follows the version so readFromDisk can restore the age used by get's
        // expiry check.
        localObjectOutputStream.writeLong(localCacheEntry.timestamp);
        // Each optional object is preceded by a boolean flag, which readFromDisk reads to decide
        // whether an object follows.
        if (localCacheEntry.message != null)
        {
          // The key converts the reply; if it returns null, only false is written and the reply is
          // absent when the file is reloaded.
          Serializable localSerializable = paramCacheKey.toSerializable(localCacheEntry.message);
          if (localSerializable != null)
          {
            localObjectOutputStream.writeBoolean(true);
            localObjectOutputStream.writeObject(localSerializable);
          }
          else
          {
            localObjectOutputStream.writeBoolean(false);
          }
        }
        else
        {
          localObjectOutputStream.writeBoolean(false);
        }
        if (localCacheEntry.data != null)
        {
          localObjectOutputStream.writeBoolean(true);
          localObjectOutputStream.writeObject(localCacheEntry.data);
        }
        else
        {
          localObjectOutputStream.writeBoolean(false);
        }
        localObjectOutputStream.flush();
        // Counted only after a successful flush, so a failed write does not raise the estimate.
        this.fileCount += 1;
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        localFileNotFoundException.printStackTrace();
        String localMessage = paramCacheKey.getKey() + ": can't open cache file to write";
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        // A partly written file is removed so a later read does not meet a truncated stream.
        localFile.delete();
        String localMessage = paramCacheKey.getKey() + ": writting error:" + localIOException;
      }
      finally
      {
        try
        {
          // Closing the object stream also closes the file stream under it; the file stream is
          // closed directly only when the object stream was never created.
          if (localObjectOutputStream != null)
            localObjectOutputStream.close();
          else if (localFileOutputStream != null)
            localFileOutputStream.close();
        }
        catch (IOException localIOException)
        {
        }
      }
      return;
    }
  }

  /**
   * Returns null on a miss, an expired result with no message or data when the entry is older than
   * the limit, or the stored values otherwise.
   */
  public final CacheResult get(CacheKey paramCacheKey, long paramLong)
  {
    CacheEntry localCacheEntry;
    synchronized (LOCK)
    {
      String localKey = paramCacheKey.getKey();
      SoftReference localSoftReference = (SoftReference)this.entries.get(localKey);
      if (localSoftReference != null)
      {
        localCacheEntry = (CacheEntry)localSoftReference.get();
        // The garbage collector cleared the soft reference, so the dead map entry is dropped.
        if (localCacheEntry == null) {
          this.entries.remove(localKey);
        }
      }
      else
      {
        localCacheEntry = null;
      }
      if (localCacheEntry == null) {
        // A disk hit is returned but not put back into the map, so later lookups for this key read
        // the file again.
        localCacheEntry = readFromDisk(paramCacheKey);
      }
    }
    CacheResult localCacheResult;
    if (localCacheEntry != null)
    {
      localCacheResult = new CacheResult();
      long l1 = System.currentTimeMillis();
      // A limit of zero or less disables expiry. For example, a limit of 60000 ms and an entry
      // written 90000 ms ago gives 90000 > 60000, so expired is set.
      if ((paramLong > 0L) && (l1 - localCacheEntry.timestamp > paramLong))
      {
        localCacheResult.expired = true;
      }
      else
      {
        localCacheResult.expired = false;
        localCacheResult.message = localCacheEntry.message;
        localCacheResult.data = localCacheEntry.data;
      }
    }
    else
    {
      localCacheResult = null;
    }
    return localCacheResult;
  }

  /**
   * Reads fields in exactly the order put writes them, and returns null when the file is missing,
   * unreadable or in another format version.
   */
  private CacheEntry readFromDisk(CacheKey paramCacheKey)
  {
    File localFile = cacheFile(paramCacheKey);
    CacheEntry localCacheEntry;
    if (!localFile.exists())
    {
      localCacheEntry = null;
    }
    else
    {
      FileInputStream localFileInputStream = null;
      try
      {
        localFileInputStream = new FileInputStream(localFile);
        ObjectInputStream localObjectInputStream = new ObjectInputStream(localFileInputStream);
        // A version other than 13 means a different layout, so the file is deleted rather than
        // misread.
        if (localObjectInputStream.readInt() != 13)
        {
          localFile.delete();
          return null;
        }
        localCacheEntry = new CacheEntry(this);
        localCacheEntry.timestamp = localObjectInputStream.readLong();
        if (localObjectInputStream.readBoolean()) {
          localCacheEntry.message = paramCacheKey.toServiceMsg((Serializable)localObjectInputStream.readObject());
        }
        if (localObjectInputStream.readBoolean()) {
          localCacheEntry.data = (Serializable)localObjectInputStream.readObject();
        }
        return localCacheEntry;
      }
      catch (StreamCorruptedException localStreamCorruptedException)
      {
        localStreamCorruptedException.printStackTrace();
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        localFileNotFoundException.printStackTrace();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        localClassNotFoundException.printStackTrace();
      }
      finally
      {
        try
        {
          if (localFileInputStream != null)
            localFileInputStream.close();
        }
        catch (IOException localIOException)
        {
        }
      }
      // Reached only after an exception, so the caller sees a miss.
      localCacheEntry = null;
    }
    return localCacheEntry;
  }

  private void trimCache()
  {
    // Rescans only when the count is unknown or above 100; otherwise put just keeps incrementing
    // the estimate.
    if ((this.fileCount < 0) || (this.fileCount > 100))
    {
      File[] localFiles = this.context.getCacheDir().listFiles(CACHE_FILTER);
      int i = localFiles.length;
      this.fileCount = i;
      // At 100 or more files, the oldest entries are deleted until 75 remain, e.g. 110 files
      // lead to 35 deletions. A failed delete does not lower the count.
      if (i >= 100)
      {
        Arrays.sort(localFiles, NEWEST_FIRST);
        for (int j = 0; (j < i) && (this.fileCount > 75); j++)
        {
          // Because the array is sorted newest first, index i-1-j walks from the oldest file
          // toward newer ones.
          if (localFiles[i - 1 - j].delete()) {
            this.fileCount -= 1;
          }
        }
      }
    }
  }

  /**
   * Builds the file path in the context's cache directory; a given key always maps to the same
   * file, which put and readFromDisk both rely on.
   */
  private File cacheFile(CacheKey paramCacheKey)
  {
    String key = paramCacheKey.getKey();
    int j = key.length();
    int k = 0;
    String localFileName;
    // a key made only of the listed punctuation is used as is, any other key is encoded
    while (true)
    {
      if (k >= j)
      {
        localFileName = "A" + key;
        break;
      }
      char c = key.charAt(k);
      boolean listedPunctuation;
      // Letters and digits count as unlisted, so any key containing one is encoded. For example,
      // "-_." becomes "PY_A-_.", while "abc" becomes "PY_B" followed by its Base64 form.
      if (!Character.isLetterOrDigit(c))
      {
        switch (c)
        {
        case '#':
        case '%':
        case '(':
        case ')':
        case '+':
        case ',':
        case '-':
        case '.':
        case '=':
        case '@':
        case '[':
        case ']':
        case '_':
        case '{':
        case '}':
          listedPunctuation = true;
          break;
        default:
          listedPunctuation = false;
          break;
        }
      }
      else
      {
        listedPunctuation = false;
      }
      if (!listedPunctuation)
      {
        localFileName = "B" + Base64Encoder.encode(key.getBytes());
        break;
      }
      k++;
    }
    File localCacheDir = this.context.getCacheDir();
    String cacheFileName = "PY_" + localFileName;
    return new File(localCacheDir, cacheFileName);
  }
}
