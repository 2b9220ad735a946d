package com.tencent.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.qphone.base.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps by url: at most maxCount of them in memory, least recently used dropped first. A
 * persistent cache also keeps each one as a file named by the key in its folder (name under the
 * app's cache folder on the sdcard, or under the internal cache folder without one), and a
 * memory miss reads that file back. The key of a url is its MD5; a key given where a url is
 * expected is used as it is.
 */
public class ImageCache
{
  protected final String name;
  protected final int maxCount;
  protected final boolean persistent;
  private final LinkedHashMap<String, Bitmap> bitmaps;

  public ImageCache(String name, int maxCount, boolean persistent)
  {
    this.name = name;
    this.maxCount = maxCount;
    this.persistent = persistent;
    this.bitmaps = new LinkedHashMap<String, Bitmap>(16, 0.75F, true)
    {
      protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
      {
        return size() > ImageCache.this.maxCount;
      }
    };
  }

  /** The folder of this cache's files. */
  public String getCachePath()
  {
    String root;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
      root = FilePaths.cacheDir;
    else
      root = App.getStoredContext().getCacheDir().getAbsolutePath();
    return root + File.separator + name;
  }

  /** The file of one url (or key) in this cache's folder. */
  public String getCachePath(String url)
  {
    return getCachePath() + File.separator + toKey(url);
  }

  public String toKey(String url)
  {
    if (url == null)
      return null;
    if (isKey(url))
      return url;
    return MD5.toMD5(url);
  }

  public String getKey(String url)
  {
    return toKey(url);
  }

  /** The file that the general image download of a url goes to. */
  public static String toCacheKey(String url)
  {
    if (url == null)
      return null;
    return FilePaths.fileCachePath + MD5.toMD5(url);
  }

  private static boolean isKey(String url)
  {
    if (url.length() != 32)
      return false;
    for (int i = 0; i < url.length(); i++)
    {
      char c = url.charAt(i);
      if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F')))
        return false;
    }
    return true;
  }

  /** The bitmap of a url: from memory, else (persistent caches) from its file. */
  public Bitmap get(String url)
  {
    return getBitmap(toKey(url));
  }

  public Bitmap getBitmap(String key)
  {
    if (key == null)
      return null;
    Bitmap b;
    synchronized (bitmaps)
    {
      b = bitmaps.get(key);
    }
    if (b == null && persistent)
    {
      File file = new File(getCachePath(key));
      if (file.isFile())
      {
        try
        {
          b = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        catch (OutOfMemoryError e)
        {
          clear();
          b = null;
        }
        if (b != null)
        {
          synchronized (bitmaps)
          {
            bitmaps.put(key, b);
          }
        }
      }
    }
    return b;
  }

  public boolean containsKey(String url)
  {
    if (url == null)
      return false;
    synchronized (bitmaps)
    {
      return bitmaps.containsKey(toKey(url));
    }
  }

  /** Keeps the bitmap in memory and, for a persistent cache, in its file. */
  public void put(String url, Bitmap bitmap)
  {
    putBitmap(url, bitmap);
    if (persistent)
      saveBitmap(url, bitmap);
  }

  /** Keeps the bitmap in memory only. */
  public void putBitmap(String url, Bitmap bitmap)
  {
    if (url == null || bitmap == null)
      return;
    synchronized (bitmaps)
    {
      bitmaps.put(toKey(url), bitmap);
    }
  }

  /**
   * Writes the bitmap as a PNG: to the given file when an absolute path is given, else to the
   * file of that url in this cache's folder.
   */
  public boolean saveBitmap(String pathOrUrl, Bitmap bitmap)
  {
    if (pathOrUrl == null || bitmap == null)
      return false;
    File file = new File(pathOrUrl.startsWith(File.separator) ? pathOrUrl : getCachePath(pathOrUrl));
    File dir = file.getParentFile();
    if (dir != null && !dir.exists())
      dir.mkdirs();
    FileOutputStream out = null;
    try
    {
      out = new FileOutputStream(file);
      return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }

  public void remove(String url)
  {
    if (url == null)
      return;
    synchronized (bitmaps)
    {
      bitmaps.remove(toKey(url));
    }
  }

  /** Empties the memory part; the files stay. */
  public void clear()
  {
    synchronized (bitmaps)
    {
      bitmaps.clear();
    }
  }
}
