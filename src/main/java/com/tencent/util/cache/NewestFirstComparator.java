package com.tencent.util.cache;

import java.io.File;
import java.util.Comparator;

final class NewestFirstComparator
  implements Comparator
{
  /**
   * Sorts files by last-modified time, newest first.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    File localFile1 = (File)paramObject1;
    File localFile2 = (File)paramObject2;
    return localFile1.lastModified() > localFile2.lastModified() ? -1 : (localFile1.lastModified() < localFile2.lastModified() ? 1 : 0);
  }
}
