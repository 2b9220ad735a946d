/*
 * Runnable that calls notifyDataSetChanged on the given RecentContactAdapter when run.
 */
package com.tencent.im.chat;

final class NotifyDataChangedTask
  implements Runnable
{
  private RecentContactAdapter adapter;

  NotifyDataChangedTask(RecentContactAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void run()
  {
    this.adapter.notifyDataSetChanged();
  }
}
