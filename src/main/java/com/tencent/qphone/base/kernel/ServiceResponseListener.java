/*
 * Callback for a login request that turns each outcome into calls on that request's own
 * actionListener. On success or a 2002 response, a LoginActionListener gets onLoginSucc or
 * onLoginRecvVerifyCode; any other listener receives the raw response through onRecvFromMsg. A 235
 * response rebuilds the login buffer from the stored credential fields and resends the same
 * request. Any other failure, a send error or a timeout becomes a constructed failure response
 * through notifyFailure.
 */
package com.tencent.qphone.base.kernel;

import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.LoginActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.base.util.Utils;

class ServiceResponseListener extends ActionListener
{
  /**
   * The constructor does not set these credential fields; they are read only when a 235 response
   * rebuilds the login buffer.
   */
  byte[] passwordBytes;
  ToServiceMsg request;
  boolean isTokenLogin;
  int loginType;
  int subLoginType;
  boolean needVerify;
  byte[] tokenBytes;

  public ServiceResponseListener(ToServiceMsg paramToServiceMsg)
  {
    this.request = paramToServiceMsg;
  }

  public void onSendMsgError(ToServiceMsg paramToServiceMsg, int paramInt, String paramString)
  {
    // Ignores the arguments and reports against the stored request with code 1009 and a fixed
    // message.
    notifyFailure(this.request, 1009, "\u53d1\u9001\u8bf7\u6c42\u5931\u8d25");
  }

  public void onWaiteRespTimeout(ToServiceMsg paramToServiceMsg)
  {
    // Reports against the stored request with code 1002 and a fixed message, ignoring the
    // argument.
    notifyFailure(this.request, 1002, "\u7b49\u5f85\u5e94\u7b54\u8d85\u65f6");
  }

  public void onRecvResp(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    if (paramFromServiceMsg.isSuccess())
    {
      LoginActionListener localLoginActionListener;
      if ((this.request.actionListener instanceof LoginActionListener))
        localLoginActionListener = (LoginActionListener)this.request.actionListener;
      else
        localLoginActionListener = null;
      if (localLoginActionListener == null)
      {
        try
        {
          this.request.actionListener.onRecvFromMsg(paramFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
          QLog.e(LogTags.TAG, localRemoteException.toString(), localRemoteException);
        }
      }
      else
      {
        // Reports the stored account for the response's uin, not the response itself.
        localLoginActionListener.onLoginSucc(AccountManager.getAccount(paramFromServiceMsg.getUin()));
      }
    }
    else if (paramFromServiceMsg.getBusinessFailCode() == 235)
    {
      // rebuild the login request and send it again
      try
      {
        // The same request object is sent again with only its buffer replaced, keeping its
        // sequence, command and listener.
        byte[] loginBytes = AccountManager.buildLoginBytes(this.request.getUin(), this.passwordBytes, this.isTokenLogin, this.loginType, this.subLoginType, this.needVerify, this.tokenBytes);
        this.request.putWupBuffer(loginBytes);
        GlobalRuntime.sendSsoMsg(this.request);
      }
      catch (Exception localException)
      {
        // A failure while building or sending is reported as the same 1009 send error used by
        // onSendMsgError.
        QLog.e(LogTags.TAG, "create login msg error ", localException);
        notifyFailure(this.request, 1009, "\u53d1\u9001\u8bf7\u6c42\u5931\u8d25");
      }
    }
    else if (paramFromServiceMsg.getBusinessFailCode() == 2002)
    {
      LoginActionListener localLoginActionListener;
      if ((this.request.actionListener instanceof LoginActionListener))
        localLoginActionListener = (LoginActionListener)this.request.actionListener;
      else
        localLoginActionListener = null;
      if (localLoginActionListener == null)
      {
        try
        {
          this.request.actionListener.onRecvFromMsg(paramFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
          QLog.e(LogTags.TAG, localRemoteException.toString(), localRemoteException);
        }
      }
      else
      {
        // The verification picture and note come from the response's extra data under the keys pic
        // and notestr.
        localLoginActionListener.onLoginRecvVerifyCode(paramFromServiceMsg.getUin(), paramFromServiceMsg.extraData.getByteArray("pic"), paramFromServiceMsg.extraData.getString("notestr"));
      }
    }
    else
    {
      // Passes the server's business code and message through unchanged.
      notifyFailure(this.request, paramFromServiceMsg.getBusinessFailCode(), paramFromServiceMsg.getBusinessFailMsg());
    }
  }

  /**
   * Builds a response that carries the fixed code 1001 together with the given code and message. A
   * LoginActionListener receives the code and message through onLoginFailed; any other listener
   * gets the whole response through onActionResult. For example, a timeout arrives as business
   * code 1002.
   */
  static void notifyFailure(ToServiceMsg paramToServiceMsg, int paramInt, String paramString)
  {
    FromServiceMsg localFromServiceMsg = Utils.constructResponse(paramToServiceMsg.getUin(), paramToServiceMsg.serviceCmd, paramToServiceMsg.getAppId(), 1001, paramInt, paramString, null, paramToServiceMsg.getRequestSsoSeq());
    if ((paramToServiceMsg.actionListener instanceof LoginActionListener))
    {
      ((LoginActionListener)paramToServiceMsg.actionListener).onLoginFailed(paramToServiceMsg.getUin(), localFromServiceMsg.getBusinessFailCode(), localFromServiceMsg.getBusinessFailMsg());
      return;
    }
    try
    {
      paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
      return;
    }
    catch (RemoteException localRemoteException)
    {
      QLog.e(LogTags.TAG, localRemoteException.toString(), localRemoteException);
    }
  }
}
