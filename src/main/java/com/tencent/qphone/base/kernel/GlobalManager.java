/*
 * Static facade over GlobalRuntime. It exposes the application, app id, helper callbacks, the
 * shared sequence counter, the device id and the configuration strings. It also forwards SSO
 * sends, ksid writes, reports and upload service list queries, and keeps no state apart from
 * nowSocketConnAdd.
 */
package com.tencent.qphone.base.kernel;

import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.HelperCallbacker;

import java.util.concurrent.atomic.AtomicInteger;

public class GlobalManager
{
  /**
   * Public mutable static that starts as null; nothing in this class reads or writes it.
   */
  public static String nowSocketConnAdd = null;

  public static int getAppid()
  {
    return GlobalRuntime.getApplication().getAppid();
  }

  public static HelperCallbacker getHelperCallbacker()
  {
    return GlobalRuntime.helperCallbacker;
  }

  /**
   * Any exception from GlobalRuntime reaches the caller unchanged.
   */
  public static int sendSsoMsg(ToServiceMsg paramToServiceMsg)
    throws Exception
  {
    return GlobalRuntime.sendSsoMsg(paramToServiceMsg);
  }

  public static AtomicInteger getSeqFactory()
  {
    // Returns the shared AtomicInteger itself, so incrementing it advances the sequence for every
    // caller.
    return GlobalRuntime.seqFactory;
  }

  public static String getImei()
  {
    return GlobalRuntime.getImei();
  }

  public static BaseApplication getBaseApplication()
  {
    return GlobalRuntime.getApplication();
  }

  public static String getCommonConfig()
  {
    return GlobalRuntime.getCommonConfig();
  }

  public static String getAPPIDConfig()
  {
    return GlobalRuntime.getAPPIDConfig();
  }

  public static String getUserConfig()
  {
    return GlobalRuntime.getUserConfig();
  }

  public static void writeKsid(String paramString, byte[] paramArrayOfByte)
  {
    GlobalRuntime.writeKsid(paramString, paramArrayOfByte);
  }

  public static int report(byte paramByte, String paramString, ToServiceMsg paramToServiceMsg)
    throws Exception
  {
    return GlobalRuntime.report(paramByte, paramString, paramToServiceMsg);
  }

  public static int referUploadServiceList(int paramInt, ToServiceMsg paramToServiceMsg)
    throws Exception
  {
    return GlobalRuntime.referUploadServiceList(paramInt, paramToServiceMsg);
  }
}
