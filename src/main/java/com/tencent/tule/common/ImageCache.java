package com.tencent.tule.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片缓存，LRU 算法
 */
public class ImageCache extends LinkedHashMap {

  private static final long serialVersionUID = 1L;
  private static final float DEFAULT_LOAD_FACTOR = 0.75f;

  private int maxEntries = 0;

  /**
   * Constructor
   * @param maxEntries maximum element number in cache
   * @param subCacheDir sub cache directory
   */
  public ImageCache(String subCacheDir, int maxEntries) {
    // Access order is true, so get() moves an entry to the end and eviction removes the least
    // recently used one, not the first inserted.
    super(maxEntries, DEFAULT_LOAD_FACTOR, true);

    this.maxEntries = maxEntries;

    // disk cache directory
    Context c = BaseInfo.getAppContext();
    // External storage is used only when mounted; otherwise the app's internal cache directory.
    String cacheDir = "mounted".equals(Environment.getExternalStorageState()) ?
        Environment.getExternalStorageDirectory().getAbsolutePath() + "/tule/cache" :
        c.getCacheDir().getAbsolutePath();
    diskCacheDirectory = cacheDir + "/" + subCacheDir;
    File file = new File(diskCacheDirectory);
    if (!file.exists()) {
      file.mkdirs();
    }
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry eldest) {
    // Drops the eldest entry once a put exceeds maxEntries; with maxEntries 0 every put is evicted
    // at once.
    return size() > maxEntries;
  }

  /** absolute path of cache on disk */
  private String diskCacheDirectory;
}
