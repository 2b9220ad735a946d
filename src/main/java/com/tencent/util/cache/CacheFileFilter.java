/*
 * Accepts only file names starting with "PY_", the prefix FileCache gives every cache file it
 * names.
 */
package com.tencent.util.cache;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter
  implements FilenameFilter
{
  public final boolean accept(File paramFile, String paramString)
  {
    return paramString.startsWith("PY_");
  }
}
