/*
 * Turns every outcome of a register request (send error, response timeout or reply) into one
 * onRecvResp call. That call decodes the buffer and passes the packet and a success flag to the
 * onRegisterResp of the manager whose register command matches.
 */
package com.tencent.qphone.base.push;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.kernel.ActionListener;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

class RegisterResponseListener extends ActionListener {

	final PushCenter pushCenter;
	
	RegisterResponseListener(PushCenter pushCenter){
	    this.pushCenter = pushCenter;
	}
	
    @Override
    public void onSendMsgError(ToServiceMsg toMsg, int errorCode, String info) {
        // Builds a failure reply with code 1009 and the send error, copying the request's uin,
        // command, appId and sso sequence so routing works.
        FromServiceMsg fromMsg = new FromServiceMsg(toMsg.uin, toMsg.serviceCmd);
        fromMsg.setAppId(toMsg.getAppId());
        fromMsg.setBusinessFail(1009, errorCode, info);
        fromMsg.setRequestSsoSeq(toMsg.getRequestSsoSeq());
        this.onRecvResp(toMsg, fromMsg);
    }
    
    @Override
    public void onWaiteRespTimeout(ToServiceMsg toMsg) {
        FromServiceMsg fromMsg = new FromServiceMsg(toMsg.uin, toMsg.serviceCmd);
        fromMsg.setAppId(toMsg.getAppId());
        // Timeout uses 1002 both as the failure code and as the error code.
        fromMsg.setBusinessFail(
                1002, 
                1002, "等待注册回包超时");
        fromMsg.setRequestSsoSeq(toMsg.getRequestSsoSeq());
        this.onRecvResp(toMsg, fromMsg);
    }

    @Override
    public void onRecvResp(ToServiceMsg msg, FromServiceMsg fromServiceMsg) {
        UniPacket uniPacket = null; 
        boolean decodeRet = false;
        // A buffer shorter than 5 bytes fails here, while one of exactly 5 bytes is still decoded.
        if (!fromServiceMsg.isSuccess()
                || fromServiceMsg.getWupBuffer() == null
                || fromServiceMsg.getWupBuffer().length < 5) {
            decodeRet = false;
        } else {
            uniPacket = new UniPacket(true);
            try {
                uniPacket.decode(fromServiceMsg.getWupBuffer());
                decodeRet = true;
            } catch (RuntimeException e) {
                QLog.e(PushCenter.logTag, "decodeRegisterPushResp error", e);
                decodeRet = false;
            } catch (Exception e) {
                QLog.d(PushCenter.logTag, "decodeRegisterPushResp error", e);
                decodeRet = false;
            }
        }

        // Routes by the reply's command; uniPacket stays null on failure, and onRegisterResp reads
        // it only when decodeRet is true.
        if (fromServiceMsg.getServiceCmd().equals(MsgPushManager.registerCmd)) {
            pushCenter.registerManager.onRegisterResp(msg, fromServiceMsg, uniPacket, decodeRet);
        } else if (fromServiceMsg.getServiceCmd().equals(NotifyPushManager.registerCmd)) {
            pushCenter.notifyManager.onRegisterResp(msg, fromServiceMsg, uniPacket, decodeRet);
        } else {
            QLog.d(PushCenter.logTag, "unknown register resp " + fromServiceMsg);
        }
    }
}
