package com.tencent.pengyou.activity;

import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.model.CircleInfo;

import java.util.Comparator;

/**
 * Type-0 circles sort last. Next come circles with a second unread count, then a first unread
 * count, then the rest. Within each group the newer updateTime comes first, e.g. 200 before 100.
 */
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
    CircleInfo localCircleInfo1 = (CircleInfo)first;
    CircleInfo localCircleInfo2 = (CircleInfo)second;
    if ((localCircleInfo1.circleType == 0L) && (localCircleInfo2.circleType == 0L))
      return 0;
    if (localCircleInfo2.circleType == 0L)
      return -1;
    if (localCircleInfo1.circleType == 0L)
      return 1;
    if ((UnreadCounter.getInstance().getSecondCount(localCircleInfo1.circleId) > 0) && (UnreadCounter.getInstance().getSecondCount(localCircleInfo2.circleId) > 0))
    {
      if (localCircleInfo1.updateTime < localCircleInfo2.updateTime)
        return 1;
      if (localCircleInfo1.updateTime > localCircleInfo2.updateTime)
        return -1;
      return 0;
    }
    if (UnreadCounter.getInstance().getSecondCount(localCircleInfo1.circleId) > 0)
      return -1;
    if (UnreadCounter.getInstance().getSecondCount(localCircleInfo2.circleId) > 0)
      return 1;
    if ((UnreadCounter.getInstance().getFirstCount(localCircleInfo1.circleId) > 0) && (UnreadCounter.getInstance().getFirstCount(localCircleInfo2.circleId) > 0))
    {
      if (localCircleInfo1.updateTime < localCircleInfo2.updateTime)
        return 1;
      if (localCircleInfo1.updateTime > localCircleInfo2.updateTime)
        return -1;
      return 0;
    }
    if (UnreadCounter.getInstance().getFirstCount(localCircleInfo1.circleId) > 0)
      return -1;
    if (UnreadCounter.getInstance().getFirstCount(localCircleInfo2.circleId) > 0)
      return 1;
    if (localCircleInfo1.updateTime < localCircleInfo2.updateTime)
      return 1;
    if (localCircleInfo1.updateTime > localCircleInfo2.updateTime)
      return -1;
    return 0;
  }
}
