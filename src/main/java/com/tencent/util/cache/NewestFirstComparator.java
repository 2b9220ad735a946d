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
    File first = (File)paramObject1;
    File second = (File)paramObject2;
    return first.lastModified() > second.lastModified() ? -1 : (first.lastModified() < second.lastModified() ? 1 : 0);
  }
}
