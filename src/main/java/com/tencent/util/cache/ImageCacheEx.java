package com.tencent.util.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A persistent image cache that also stores downloads as they arrive: the stream of a url is
 * written to its file first and decoded from there.
 */
public class ImageCacheEx extends ImageCache
{
  public ImageCacheEx(String name, int maxCount)
  {
    super(name, maxCount, true);
  }

  /** Where the file of a url is (or will be). */
  public String getFilePath(String url)
  {
    return getCachePath(url);
  }

  /** The file of a url if it exists and is not empty, else null. */
  public String getExistingFilePath(String url)
  {
    if (url == null)
      return null;
    File file = new File(getFilePath(url));
    if (file.isFile() && file.length() > 0)
      return file.getAbsolutePath();
    return null;
  }

  /**
   * Copies the stream into the file of the url, through a temporary file so a broken download
   * leaves no partial file. False when nothing could be stored.
   */
  public boolean saveStream(InputStream in, String url)
  {
    if (in == null || url == null)
      return false;
    File file = new File(getFilePath(url));
    File dir = file.getParentFile();
    if (dir != null && !dir.exists())
      dir.mkdirs();
    File tmp = new File(file.getAbsolutePath() + ".tmp");
    FileOutputStream out = null;
    long total = 0;
    try
    {
      out = new FileOutputStream(tmp);
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0)
      {
        out.write(buf, 0, n);
        total += n;
      }
      out.close();
      out = null;
      if (total == 0)
      {
        tmp.delete();
        return false;
      }
      if (file.exists())
        file.delete();
      return tmp.renameTo(file);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      tmp.delete();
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
}
