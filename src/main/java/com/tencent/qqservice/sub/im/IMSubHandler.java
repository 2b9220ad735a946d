/*
 * Decodes a raw server reply into a FromServiceMsg carrying the decoded payload, hands it to the
 * request's listener and logs the outcome. dispatchResponse is final, so subclasses can change
 * only buildMsgFromPacket, which runs only for a successful reply that has a buffer.
 */
package com.tencent.qqservice.sub.im;

import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qqservice.support.CachedServiceHandler;
import com.tencent.util.FileLog;

import java.io.Serializable;

public abstract class IMSubHandler extends CachedServiceHandler {
    /**
     * Reads the packet entry keyed by the packet's own function name; a non-null value that is not
     * Serializable makes the cast throw, which dispatchResponse turns into code 1005.
     */
    public FromServiceMsg buildMsgFromPacket(String uin, String cmdname, UniPacket upacket) {
        FromServiceMsg fromServiceMsg = new FromServiceMsg(uin, cmdname);
        Object info = upacket.get(upacket.getFuncName());
        if (info != null) {
            fromServiceMsg.extraData.putSerializable("info", (Serializable) info);
            fromServiceMsg.setMsgSuccess();
        } else {
            fromServiceMsg.setBusinessFail(-100, "服务器返回为空");
        }
        return fromServiceMsg;
    }

    @Override
    public final int dispatchResponse(FromServiceMsg msg, IBaseActionListener reqListener) throws RemoteException {
        String serviceCmd = msg.serviceCmd;
        UniPacket upacket;
        // Starts as the raw message, so a failed reply or one with no buffer is forwarded
        // unchanged.
        FromServiceMsg origMsg = msg;
        boolean status = true;
        try {
            byte[] data = msg.getWupBuffer();
            if (msg.isSuccess() && data != null) {
                upacket = new UniPacket();
                upacket.setEncodeName("utf-8");
                upacket.decode(data);
                origMsg = buildMsgFromPacket(msg.uin, serviceCmd, upacket);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
            origMsg = new FromServiceMsg(msg.uin, serviceCmd);
            origMsg.setBusinessFail(1005, "执行异常");
        }
        if (reqListener != null && origMsg != null) {
            // The outgoing message takes this handler's requestId, including the fallback built
            // after an exception.
            origMsg.setRequestId(this.requestId);
            reqListener.onActionResult(origMsg);
        }
        if (FileLog.isFileEnabled() && origMsg != null) {
            if (origMsg.isSuccess()) {
                FileLog.debug("imsubhandler receive", "receive servicecmd(" + origMsg.serviceCmd + ") succeed: requestid = " + origMsg.getRequestId() + ", resultcode = " + origMsg.resultCode);
            } else {
                FileLog.debug("imsubhandler receive", "receive servicecmd(" + origMsg.serviceCmd + ") fail: requestid = " + origMsg.getRequestId() + ", resultcode = " + origMsg.getBusinessFailCode() + ", resultmsg = " + origMsg.getBusinessFailMsg());
            }
        }
        // Returns 1 when decoding succeeded or was skipped; an exception gives 0, though the
        // listener has still received the 1005 message.
        return status ? 1 : 0;
    }
}
