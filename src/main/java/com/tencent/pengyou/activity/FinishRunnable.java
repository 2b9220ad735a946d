/*
 * Finishes the activity held by the LoginProfileHandler when it runs.
 */
package com.tencent.pengyou.activity;

final class FinishRunnable
  implements Runnable
{
  private LoginProfileHandler host;

  FinishRunnable(LoginProfileHandler paramLoginProfileHandler)
  {
    this.host = paramLoginProfileHandler;
  }

  @Override
  public final void run()
  {
    this.host.activity.finish();
  }
}
