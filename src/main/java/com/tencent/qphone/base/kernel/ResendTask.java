/*
 * One-shot thread that waits BaseServiceProxyFactory.retryDelayMs and then calls dispatchMsg again
 * for the same message. That call either sends the message, schedules another ResendTask or
 * reports the failure.
 */
package com.tencent.qphone.base.kernel;

import android.os.RemoteException;

import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

final class ResendTask extends Thread
{
  final ToServiceMsg request;

  ResendTask(ToServiceMsg paramToServiceMsg)
  {
    this.request = paramToServiceMsg;
  }

  public void run()
  {
    QLog.d("BaseServiceProxyFactoryImpl", "sendMsg " + this.request.serviceName + " failed, will reTry after sleep " + BaseServiceProxyFactory.retryDelayMs);
    try
    {
      Thread.sleep(BaseServiceProxyFactory.retryDelayMs);
    }
    catch (InterruptedException localInterruptedException)
    {
    }
    // An interrupted sleep is ignored, so an interrupt only shortens the wait and the retry still
    // runs.
    try
    {
      BaseServiceProxyFactory.dispatchMsg(this.request);
    }
    catch (RemoteException localRemoteException)
    {
      QLog.d("BaseServiceProxyFactoryImpl", "send intent msg error ", localRemoteException);
    }
  }
}
