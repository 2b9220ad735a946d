/*
 * Deletes a chirp card: handleRequest builds the body with PengyouRequests.deleteChirpCard from
 * msg.extraData and sends it under the request's service command. buildResponse reports success
 * when retCode is 0 and otherwise fails with the server's retCode and retStr. An attribute-form
 * reply is never read and always yields failure -100. The result carries status only.
 */
package com.tencent.qqservice.sub.chirp.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class ChirpDeleteCard extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String uin, String serviceCmd, UniAttribute data) {
        FromServiceMsg msg = new FromServiceMsg(uin, serviceCmd);
        msg.setBusinessFail(-100, "服务器返回为空");
        return msg;
    }

    @Override
    public final FromServiceMsg buildResponse(String uin, String serviceCmd, UniPacket data) {
        FromServiceMsg msg = new FromServiceMsg(uin, serviceCmd);
        Integer code = (Integer) data.get("retCode");
        String msgInfo = (String) data.get("retStr");

        try {
            // A null retCode makes this unboxing throw inside the try, so the caller gets failure
            // 1005 instead of an exception.
            if (code == 0) {
                msg.setMsgSuccess();
            } else {
                msg.setBusinessFail(code, msgInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.setBusinessFail(1005, "执行异常");
        }

        return msg;
    }

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] body = PengyouRequests
                .deleteChirpCard(uin, msg.extraData);
        sendRequest(handler, msg.serviceCmd, uin, body, msg.actionListener);
    }

}
