/*
 * Handler that turns message code 1, which PollTimerTask posts, into a PublishManager.checkTimeout
 * call on this handler's thread. Every other message code is ignored.
 */
package com.tencent.component.publisher;

import android.os.Handler;
import android.os.Message;

final class ManagerHandler extends Handler
{
  private PublishManager manager;

  ManagerHandler(PublishManager paramPublishManager)
  {
    this.manager = paramPublishManager;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      PublishManager.checkTimeout(this.manager);
      break;
    default:
      break;
    }
  }
}
