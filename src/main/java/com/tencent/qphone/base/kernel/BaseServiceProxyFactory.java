/*
 * Keeps one binder proxy per named sub service and routes each ToServiceMsg to it by destination
 * service id. getProxy starts a connection on a SubServiceConnector thread when the name is not
 * yet connected. The proxy enters connectedProxies only after the Android binding calls back
 * through SubServiceConnection. When an asynchronous send finds no connected proxy, ResendTask
 * retries it, counting attempts in the __reSendCount extra, until it gives up with a 1003 error
 * response. proxyCache holds every proxy created, bound or not, and unbind or stop drops the name
 * from both maps.
 */
package com.tencent.qphone.base.kernel;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseService;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ConcurrentHashMap;

public class BaseServiceProxyFactory
{
  /**
   * Delay in milliseconds that ResendTask sleeps before each retry. It is package-private so that
   * thread can read it.
   */
  static int retryDelayMs = 200;
  private static final String TAG = "BaseServiceProxyFactoryImpl";
  /**
   * Holds only proxies whose binding has completed; onConnected adds them. getProxy reads from
   * here, so a name that is absent yields null.
   */
  public static ConcurrentHashMap connectedProxies = new ConcurrentHashMap();
  /**
   * Holds every proxy created for a name, bound or not. initSubService reuses the cached instance,
   * so a name keeps one proxy and one SubServiceConnection.
   */
  public static ConcurrentHashMap proxyCache = new ConcurrentHashMap();

  /**
   * Does not wait for the binding. The first call for a name only starts connecting on another
   * thread, so it can return null, which callers treat as not yet connected.
   */
  public static BaseServiceProxy getProxy(String paramString)
  {
    if (!connectedProxies.containsKey(paramString))
      initSubService(paramString);
    return (BaseServiceProxy)connectedProxies.get(paramString);
  }

  /**
   * Synchronized so concurrent callers do not interleave the lookup and the connect. Each call
   * still starts a new connector thread for the cached proxy.
   */
  public static synchronized void initSubService(String paramString)
  {
    // putIfAbsent keeps any proxy stored between the containsKey check and the insert, because the
    // unsynchronized remove paths can also change this map.
    if (!proxyCache.containsKey(paramString))
      proxyCache.putIfAbsent(paramString, new BaseServiceProxy(paramString));
    BaseServiceProxy localBaseServiceProxy = (BaseServiceProxy)proxyCache.get(paramString);
    QLog.d("BaseServiceProxyFactoryImpl", "doInitSubServiceConn proxy is " + localBaseServiceProxy + " " + paramString);
    connectProxy(localBaseServiceProxy);
  }

  static void connectProxy(BaseServiceProxy paramBaseServiceProxy)
  {
    new SubServiceConnector(paramBaseServiceProxy).start();
  }

  /**
   * unbindService2 clears needReconnect before the entries are removed, so a later onDisconnected
   * for this proxy drops it instead of rebinding.
   */
  public static void unbindSubService(String paramString)
  {
    if (proxyCache.containsKey(paramString))
    {
      ((BaseServiceProxy)proxyCache.get(paramString)).unbindService2();
      proxyCache.remove(paramString);
      connectedProxies.remove(paramString);
    }
  }

  /**
   * Unbinds first so the stop is not followed by a rebind. It then resolves the component from
   * SubServiceRegistry, reloading the registry when the name is unknown, and asks the application
   * context to stop that component.
   */
  public static void stopSubService(String paramString)
  {
    unbindSubService(paramString);
    QLog.d("BaseServiceProxyFactoryImpl", "try to stop subService " + paramString);
    SubServiceInfo localSubServiceInfo = (SubServiceInfo)SubServiceRegistry.infos.get(paramString);
    if (localSubServiceInfo == null)
    {
      SubServiceRegistry.load();
      localSubServiceInfo = (SubServiceInfo)SubServiceRegistry.infos.get(paramString);
      if (localSubServiceInfo == null)
      {
        QLog.e("BaseServiceProxyFactoryImpl", "can not find " + paramString + " info");
        return;
      }
      SubServiceRegistry.load();
    }
    Intent localIntent = new Intent();
    localIntent.setComponent(localSubServiceInfo.component);
    // The boolean from stopService tells whether a running service was stopped; it is only logged.
    boolean stopped = BaseApplication.getContext().stopService(localIntent);
    QLog.d("BaseServiceProxyFactoryImpl", localSubServiceInfo + " stopService finished " + stopped);
  }

  /**
   * Synchronous path with no retry. If the proxy is not connected yet, the caller gets the 1003
   * error response at once, while getProxy may have started a connection in the background.
   */
  public static FromServiceMsg sendSyncMsg(ToServiceMsg paramToServiceMsg)
    throws RemoteException
  {
    BaseServiceProxy localBaseServiceProxy = getProxy(paramToServiceMsg.getDestServiceId());
    if (localBaseServiceProxy == null)
      return buildErrorResponse(paramToServiceMsg);
    return localBaseServiceProxy.sendSyncToServiceMsg(paramToServiceMsg);
  }

  public static void sendMsg(ToServiceMsg paramToServiceMsg)
    throws RemoteException
  {
    // Resets the retry counter so each new send gets the full number of attempts, even when a
    // message object is reused.
    paramToServiceMsg.extraData.putInt("__reSendCount", 0);
    dispatchMsg(paramToServiceMsg);
  }

  // Retries on a ResendTask while the sub service is not connected; after five attempts the error response is delivered.
  static void dispatchMsg(ToServiceMsg paramToServiceMsg)
    throws RemoteException
  {
    BaseServiceProxy localBaseServiceProxy = getProxy(paramToServiceMsg.getDestServiceId());
    if (localBaseServiceProxy == null)
    {
      // Worked example: sendMsg sets the counter to 0. Failing dispatches raise it to 1, 2, 3 and
      // 4, and each schedules a ResendTask. The fifth failure reaches 5 and delivers the 1003
      // response, so four retries follow the first attempt.
      int i = 1 + paramToServiceMsg.extraData.getInt("__reSendCount");
      paramToServiceMsg.extraData.putInt("__reSendCount", i);
      if (i < 5)
      {
        new ResendTask(paramToServiceMsg).start();
      }
      else
      {
        FromServiceMsg localFromServiceMsg = buildErrorResponse(paramToServiceMsg);
        try
        {
          // A RemoteException from the listener is swallowed, so the failure response is not
          // rethrown to the retry thread.
          paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
        }
      }
    }
    else
    {
      // Cleared on success so a later resend of the same message object starts counting from zero.
      paramToServiceMsg.extraData.putInt("__reSendCount", 0);
      localBaseServiceProxy.sendToService(paramToServiceMsg);
    }
  }

  private static FromServiceMsg buildErrorResponse(ToServiceMsg paramToServiceMsg)
  {
    // Copies the app id, request sequence, uin and command from the request so the caller can
    // match the error to it. Code 1003 is set only on the paths where no connected proxy was
    // found.
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.getAppId(), paramToServiceMsg.getRequestSsoSeq(), paramToServiceMsg.getUin(), paramToServiceMsg.getServiceCmd());
    localFromServiceMsg.setMsgResult(1003);
    return localFromServiceMsg;
  }

  /**
   * Wraps the remote IBaseService for one sub service name. service stays null until
   * SubServiceConnection sets it, and the forwarding methods dereference it, so callers obtain the
   * proxy from connectedProxies, which it joins in onConnected.
   */
  static class BaseServiceProxy
    implements IBaseService
  {
    private static final String TAG = "BaseServiceProxy";
    private IBaseService service;
    private String subServiceName;
    /**
     * True by default so an unexpected disconnect triggers a rebind. unbindService2 clears it and
     * onConnected sets it again.
     */
    boolean needReconnect = true;
    /**
     * One connection object per proxy, passed to both bindService and unbindService, so Android
     * can match the unbind to the earlier bind.
     */
    private ServiceConnection connection = new SubServiceConnection(this);

    private BaseServiceProxy(String paramString)
    {
      this.subServiceName = paramString;
    }

    private IBaseService getService()
    {
      return this.service;
    }

    void setService(IBaseService paramIBaseService)
    {
      this.service = paramIBaseService;
    }

    public boolean isConnected()
    {
      return this.service != null;
    }

    public void sendToServiceMsg(ToServiceMsg paramToServiceMsg)
      throws RemoteException
    {
      // Resets the factory's retry counter and then sends directly, without the null check and
      // retry of dispatchMsg.
      paramToServiceMsg.extraData.putInt("__reSendCount", 0);
      sendToService(paramToServiceMsg);
    }

    public FromServiceMsg sendSyncToServiceMsg(ToServiceMsg paramToServiceMsg)
      throws RemoteException
    {
      return getService().sendSyncToServiceMsg(paramToServiceMsg);
    }

    public void sendToService(ToServiceMsg paramToServiceMsg)
      throws RemoteException
    {
      getService().sendToServiceMsg(paramToServiceMsg);
    }

    public IBinder asBinder()
    {
      return getService().asBinder();
    }

    final void onConnected()
    {
      this.needReconnect = true;
      // putIfAbsent leaves any proxy already registered under this name in place.
      BaseServiceProxyFactory.connectedProxies.putIfAbsent(this.subServiceName, this);
      QLog.d(TAG, "sub service " + this.subServiceName + " connected");
    }

    final void onDisconnected()
    {
      QLog.d(TAG, "sub service " + this.subServiceName + " disConnected");
      // Reconnects this proxy after taking it out of connectedProxies. When no reconnect is wanted, the
      // name is dropped from both maps.
      if (this.needReconnect)
      {
        QLog.d(TAG, "sub service " + this.subServiceName + " need reconn.");
        // The two-argument remove drops the entry only if it still maps to this proxy, so another
        // proxy registered under the same name survives.
        BaseServiceProxyFactory.connectedProxies.remove(this.subServiceName, this);
        // Rebinding runs on a new SubServiceConnector thread, not on the disconnect callback.
        BaseServiceProxyFactory.connectProxy(this);
      }
      else
      {
        BaseServiceProxyFactory.proxyCache.remove(this.subServiceName);
        BaseServiceProxyFactory.connectedProxies.remove(this.subServiceName);
      }
    }

    /**
     * Looks up the component in SubServiceRegistry, reloading the registry once when the name is
     * unknown, and logs an error and returns if it is still missing. Flag 1 is
     * Context.BIND_AUTO_CREATE, so binding creates the service if it is not running.
     */
    public void bindService2()
    {
      SubServiceInfo localSubServiceInfo = (SubServiceInfo)SubServiceRegistry.infos.get(this.subServiceName);
      if (localSubServiceInfo == null)
      {
        SubServiceRegistry.load();
        localSubServiceInfo = (SubServiceInfo)SubServiceRegistry.infos.get(this.subServiceName);
        if (localSubServiceInfo == null)
        {
          QLog.e("BaseServiceProxy", "can not find " + this.subServiceName + " info");
          return;
        }
        SubServiceRegistry.load();
      }
      Intent localIntent = new Intent();
      localIntent.setComponent(localSubServiceInfo.component);
      BaseApplication.getContext().bindService(localIntent, this.connection, 1);
      QLog.d("BaseServiceProxy", localSubServiceInfo + " bind finished...");
    }

    public void unbindService2()
    {
      try
      {
        // Cleared before unbinding so any disconnect callback for this proxy removes it instead of
        // reconnecting.
        this.needReconnect = false;
        BaseApplication.getContext().unbindService(this.connection);
        QLog.d("BaseServiceProxy", this.subServiceName + " unbindService finished...");
      }
      catch (Exception localException)
      {
        // unbindService throws when this connection is not bound; that case is only logged here.
        QLog.d("BaseServiceProxy", "unbindService " + this.subServiceName + " error", localException);
      }
    }

    public String getSubServiceName()
    {
      return this.subServiceName;
    }
  }
}
