/*
 * Login callback for token checks, logging under the TokenChecker tag; most outcomes are only
 * logged. A failed login stamps the account's last check time. For code 229 it also marks the
 * account expired and notifies the application helper that the uin has timed out. A successful
 * token exchange decodes RespondCustomSig from the response buffer. For each type 0 signature of a
 * logged-in account, it refreshes the signature once more than CHECK_INTERVAL has passed since the
 * last check or the login time, then records the new check time.
 */
package com.tencent.qphone.base.kernel;

import Security.CustomSigContent;
import Security.RespondCustomSig;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.LoginActionListener;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

final class TokenCheckListener extends LoginActionListener
{
  public void onSendLoginMsgError(String paramString1, int paramInt, String paramString2)
  {
    QLog.d("TokenChecker", "onSendLoginMsgError " + paramString1 + " " + paramInt + " " + paramString2);
  }

  public void onLoginTimeout(String paramString)
  {
    QLog.d("TokenChecker", "onLoginTimeout " + paramString);
  }

  public void onLoginFailed(String paramString1, int paramInt, String paramString2)
  {
    QLog.d("TokenChecker", "onLoginFailed " + paramString1 + " " + paramInt + " " + paramString2);
    // Only 229 expires the account; every failure, 229 included, still records the current time as
    // the last check.
    if (paramInt == 229)
    {
      AccountManager.markExpired(paramString1);
      BaseApplication.getApplicationHelperCallbacker().onUinOvertime(paramString1, paramString1 + "\u8eab\u4efd\u5df2\u8fc7\u671f\uff0c\u5fc5\u987b\u91cd\u65b0\u767b\u9646\u624d\u80fd\u4f7f\u7528");
    }
    SimpleAccount localSimpleAccount = AccountManager.getAccount(paramString1);
    // Stored as a decimal millisecond string, the form onChangeTokenSucc later parses with
    // Long.parseLong.
    localSimpleAccount.setAttribute(AccountKeys.LAST_CHECK_TIME, String.valueOf(System.currentTimeMillis()));
    AccountManager.saveAccount(localSimpleAccount);
  }

  public void onLoginPassError(String paramString1, String paramString2)
  {
    QLog.d("TokenChecker", "onLoginPassError " + paramString1 + " " + paramString2);
  }

  public void onLoginRecvVerifyCode(String paramString1, byte[] paramArrayOfByte, String paramString2)
  {
    QLog.d("TokenChecker", "onLoginRecvVerifyCode " + paramString1 + " " + paramString2);
  }

  public void onLoginSucc(SimpleAccount paramSimpleAccount)
  {
    QLog.d("TokenChecker", "onLoginSucc " + paramSimpleAccount.getUin());
  }

  public void onChangeTokenSucc(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    QLog.d("TokenChecker", "\u6362\u53d6\u7968\u636e\u6210\u529f " + paramFromServiceMsg.getAttribute(paramFromServiceMsg.serviceCmd) + " " + paramFromServiceMsg);
    byte[] arrayOfByte = paramFromServiceMsg.getWupBuffer();
    // Decodes the buffer as a UniPacket with UTF-8 names and extracts the struct stored under the
    // name RespondCustomSig. A null result skips all further work.
    UniPacket localUniPacket = new UniPacket(true);
    localUniPacket.setEncodeName("UTF-8");
    localUniPacket.decode(arrayOfByte);
    RespondCustomSig localRespondCustomSig = localUniPacket.getByClass("RespondCustomSig", new RespondCustomSig());
    if (localRespondCustomSig != null)
    {
      for (CustomSigContent localCustomSigContent : localRespondCustomSig.SigList)
      {
        // Each signature is handled in its own try, so an error on one, such as a non-numeric
        // LAST_CHECK_TIME, is printed and the loop moves on.
        try
        {
          // Only type 0 signatures are considered; other types are skipped.
          if (localCustomSigContent.ulSigType == 0L)
          {
            SimpleAccount localSimpleAccount = AccountManager.getAccount(paramFromServiceMsg.getUin());
            if (localSimpleAccount.isLogined())
            {
              // refresh the signature once the check interval has passed since the last check (or login)
              if (localSimpleAccount.getAttribute(AccountKeys.LAST_CHECK_TIME) != null)
              {
                long l2 = Long.parseLong(localSimpleAccount.getAttribute(AccountKeys.LAST_CHECK_TIME));
                // Example: with the last check at t, a current time of t + CHECK_INTERVAL + 1
                // exceeds the interval and triggers a refresh. At exactly t + CHECK_INTERVAL
                // nothing happens, because the comparison is strict.
                if (System.currentTimeMillis() - l2 > AccountKeys.CHECK_INTERVAL)
                  AccountManager.refreshSig(paramFromServiceMsg.getUin(), localCustomSigContent.SigContent);
              }
              else
              {
                // With no recorded check, the login time is the reference point, so an account
                // that just logged in is not refreshed until the interval has passed.
                long l1 = localSimpleAccount.getLoginTime();
                if (System.currentTimeMillis() - l1 > AccountKeys.CHECK_INTERVAL)
                  AccountManager.refreshSig(paramFromServiceMsg.getUin(), localCustomSigContent.SigContent);
              }
              // Updated for every logged-in type 0 signature, refreshed or not, so the interval
              // restarts on each successful exchange.
              localSimpleAccount.setAttribute(AccountKeys.LAST_CHECK_TIME, String.valueOf(System.currentTimeMillis()));
              AccountManager.saveAccount(localSimpleAccount);
            }
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
  }
}
