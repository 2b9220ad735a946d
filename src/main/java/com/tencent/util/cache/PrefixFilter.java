/*
 * A directory filter that accepts only regular files whose names start with a given prefix;
 * subdirectories are rejected even when their names match.
 */
package com.tencent.util.cache;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilter
  implements FilenameFilter
{
  private ImageCacheEx owner;
  private String prefix = "";

  public PrefixFilter(ImageCacheEx paramImageCacheEx, String paramString)
  {
    this.owner = paramImageCacheEx;
    this.prefix = paramString;
  }

  public final boolean accept(File paramFile, String paramString)
  {
    // The name is resolved against the directory so that isFile checks the actual entry.
    paramFile = new File(paramFile, paramString);
    if (paramFile.isFile()) {
      return paramString.startsWith(this.prefix);
    }
    return false;
  }
}
