/*
 * Runs the first feed load of CircleFeedActivity: a doRefresh(0, false), then a page advance
 * unless the circle was just created.
 */
package com.tencent.pengyou.activity;

final class CircleFeedInitialLoadRunnable
  implements Runnable
{
  private CircleFeedActivity activity;

  CircleFeedInitialLoadRunnable(CircleFeedActivity paramCircleFeedActivity)
  {
    this.activity = paramCircleFeedActivity;
  }

  @Override
  public final void run()
  {
    this.activity.doRefresh(0, false);
    if (!this.activity.bFromCreateCicle)
    {
      CircleFeedActivity localCircleFeedActivity = this.activity;
      // The page advances from its current value by one, for example from 0 to 1, and only when
      // bFromCreateCicle is false.
      localCircleFeedActivity.mCurPageNum = (1 + localCircleFeedActivity.mCurPageNum);
    }
  }
}
