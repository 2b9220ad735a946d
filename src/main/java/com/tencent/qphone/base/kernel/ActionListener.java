/*
 * Abstract callback for a sent ToServiceMsg. Subclasses handle a response, a send error or a
 * response timeout, and the inherited onActionResult path is routed into onRecvResp.
 */
package com.tencent.qphone.base.kernel;

import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

public abstract class ActionListener extends BaseActionListener
{
  public abstract void onRecvResp(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg);

  public abstract void onSendMsgError(ToServiceMsg paramToServiceMsg, int paramInt, String paramString);

  public abstract void onWaiteRespTimeout(ToServiceMsg paramToServiceMsg);

  public void onActionResult(FromServiceMsg paramFromServiceMsg)
    throws RemoteException
  {
    // The originating request is not known on this path, so subclasses receive null as the
    // ToServiceMsg argument.
    onRecvResp(null, paramFromServiceMsg);
  }
}
