/*
 * Runnable that, when run, passes the one FromServiceMsg it was built with to its PushListener's
 * dispatchMessage, on whichever thread runs it.
 */
package com.tencent.pengyou.manager;

import com.tencent.qphone.base.remote.FromServiceMsg;

final class ServiceMsgTask
	implements Runnable
{ 
  private PushListener owner;
  private FromServiceMsg response;

  ServiceMsgTask(PushListener pushListener, FromServiceMsg fromServiceMsg)
  {
    this.owner = pushListener;
    this.response = fromServiceMsg;
  }

  @Override
  public final void run()
  {
    this.owner.dispatchMessage(this.response);
  }
}
