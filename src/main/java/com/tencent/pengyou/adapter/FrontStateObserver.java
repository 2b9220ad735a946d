/*
 * On each notification, and only while the owning CircleFeedAdapter has no activity or its
 * activity is in front, drops all pending handler work and posts a single RefreshRunnable, so
 * bursts of updates collapse into one refresh.
 */
package com.tencent.pengyou.adapter;

import java.util.Observable;
import java.util.Observer;

final class FrontStateObserver
  implements Observer
{
  final CircleFeedAdapter owner;

  FrontStateObserver(CircleFeedAdapter paramCircleFeedAdapter)
  {
    this.owner = paramCircleFeedAdapter;
  }

  public final void update(Observable paramObservable, Object paramObject)
  {
    if ((this.owner.activity == null) || (this.owner.activity.mIsFront))
    {
      this.owner.handler.removeCallbacksAndMessages(null);
      this.owner.handler.post(new RefreshRunnable(this));
    }
  }
}
