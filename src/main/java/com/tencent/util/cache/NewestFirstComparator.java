/*
 * Orders files by last-modified time with the newest first, so FileCache can delete from the
 * array's end to remove the oldest.
 */
package com.tencent.util.cache;

import java.io.File;
import java.util.Comparator;

final class NewestFirstComparator
  implements Comparator
{
  public final int compare(Object o1, Object o2)
  {
    File first = (File)o1;
    File second = (File)o2;
    return first.lastModified() > second.lastModified() ? -1 : (first.lastModified() < second.lastModified() ? 1 : 0);
  }
}
