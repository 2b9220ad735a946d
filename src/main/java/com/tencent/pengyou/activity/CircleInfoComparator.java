/*
 * Orders circles for the circle list. Circles of type 0 sort last; before them come circles whose
 * second-kind unread count is above zero, then those whose first-kind count is above zero, then
 * the rest. Within each group, a newer updateTime comes first. Counts are read from the shared
 * UnreadCounter on every comparison, so the order reflects its state at sort time.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.model.CircleInfo;

import java.util.Comparator;

final class CircleInfoComparator
  implements Comparator
{
  private CircleListActivity activity;

  CircleInfoComparator(CircleListActivity paramCircleListActivity)
  {
    this.activity = paramCircleListActivity;
  }

  public final int compare(Object first, Object second)
  {
    CircleInfo firstCircle = (CircleInfo)first;
    CircleInfo secondCircle = (CircleInfo)second;
    // Two type-0 circles compare equal whatever their times, so a stable sort keeps their existing
    // relative order.
    if ((firstCircle.circleType == 0L) && (secondCircle.circleType == 0L))
      return 0;
    if (secondCircle.circleType == 0L)
      return -1;
    if (firstCircle.circleType == 0L)
      return 1;
    if ((UnreadCounter.getInstance().getSecondCount(firstCircle.circleId) > 0) && (UnreadCounter.getInstance().getSecondCount(secondCircle.circleId) > 0))
    {
      // Returning 1 for the older circle puts it later, so updateTime 200 sorts before 100.
      if (firstCircle.updateTime < secondCircle.updateTime)
        return 1;
      if (firstCircle.updateTime > secondCircle.updateTime)
        return -1;
      return 0;
    }
    if (UnreadCounter.getInstance().getSecondCount(firstCircle.circleId) > 0)
      return -1;
    if (UnreadCounter.getInstance().getSecondCount(secondCircle.circleId) > 0)
      return 1;
    if ((UnreadCounter.getInstance().getFirstCount(firstCircle.circleId) > 0) && (UnreadCounter.getInstance().getFirstCount(secondCircle.circleId) > 0))
    {
      if (firstCircle.updateTime < secondCircle.updateTime)
        return 1;
      if (firstCircle.updateTime > secondCircle.updateTime)
        return -1;
      return 0;
    }
    if (UnreadCounter.getInstance().getFirstCount(firstCircle.circleId) > 0)
      return -1;
    if (UnreadCounter.getInstance().getFirstCount(secondCircle.circleId) > 0)
      return 1;
    if (firstCircle.updateTime < secondCircle.updateTime)
      return 1;
    if (firstCircle.updateTime > secondCircle.updateTime)
      return -1;
    return 0;
  }
}
