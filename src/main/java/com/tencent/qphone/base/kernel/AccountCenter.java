/*
 * Static pass-through to AccountManager for account sync requests, listing users, parsing and
 * storing, syncing, removal and reload. It keeps no state of its own, so each result is whatever
 * AccountManager returns.
 */
package com.tencent.qphone.base.kernel;

import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;

public class AccountCenter
{
  public static void handlerAccountSyncReq(ToServiceMsg paramToServiceMsg)
  {
    AccountManager.handleSyncReq(paramToServiceMsg);
  }

  public static ArrayList getUserList()
  {
    return AccountManager.getUsers();
  }

  public static String parseAndStroreAccount(String paramString)
  {
    return AccountManager.parseAndStoreAccount(paramString);
  }

  public static int syncAccount(String paramString)
  {
    return AccountManager.syncAccount(paramString);
  }

  public static String getUinMapping(String paramString)
  {
    // Reads AccountManager.uinMap directly instead of going through a method, and casts the stored
    // value to String.
    return (String)AccountManager.uinMap.get(paramString);
  }

  public static void removeUser(String paramString, boolean paramBoolean)
  {
    AccountManager.removeUser(paramString, paramBoolean);
  }

  public static void reloadUser()
  {
    AccountManager.reloadUser();
  }
}
