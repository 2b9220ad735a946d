/*
 * Timer task that posts message code 1 to the manager's mainHandler on each run. This moves each
 * timeout check off the Timer thread and onto that handler's thread.
 */
package com.tencent.component.publisher;

import android.os.Message;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask
{
  private PublishManager manager;

  PollTimerTask(PublishManager paramPublishManager)
  {
    this.manager = paramPublishManager;
  }

  @Override
  public final void run()
  {
    Message localMessage = new Message();
    localMessage.what = 1;
    this.manager.mainHandler.sendMessage(localMessage);
  }
}
