package com.tencent.pengyou.activity;

final class CircleFeedRefreshRunnable2
  implements Runnable
{
  private CircleFeedActivity activity;

  CircleFeedRefreshRunnable2(CircleFeedActivity paramCircleFeedActivity)
  {
    this.activity = paramCircleFeedActivity;
  }

  @Override
  public final void run()
  {
    this.activity.doRefresh(0, false);
    // The page counter advances only when the feed was not opened from circle creation.
    if (!this.activity.bFromCreateCicle)
    {
      CircleFeedActivity localCircleFeedActivity = this.activity;
      localCircleFeedActivity.mCurPageNum = (1 + localCircleFeedActivity.mCurPageNum);
    }
  }
}
