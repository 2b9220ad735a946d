/*
 * Android binding callback for one BaseServiceProxy. It sets or clears the remote IBaseService on
 * the proxy and then notifies it, which registers the proxy as connected or starts a rebind.
 */
package com.tencent.qphone.base.kernel;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qphone.base.remote.IBaseService;

class SubServiceConnection
  implements ServiceConnection
{
  final BaseServiceProxyFactory.BaseServiceProxy proxy;

  SubServiceConnection(BaseServiceProxyFactory.BaseServiceProxy paramBaseServiceProxy)
  {
    this.proxy = paramBaseServiceProxy;
  }

  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // The service is set before onConnected, so the proxy can forward calls as soon as it appears
    // in connectedProxies.
    this.proxy.setService(IBaseService.Stub.asInterface(paramIBinder));
    this.proxy.onConnected();
  }

  public void onServiceDisconnected(ComponentName paramComponentName)
  {
    this.proxy.setService(null);
    this.proxy.onDisconnected();
  }
}
