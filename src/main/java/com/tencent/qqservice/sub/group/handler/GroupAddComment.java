/*
 * Posts a comment in a circle. handleRequest encodes the caller's extraData with
 * PengyouRequests.addGroupComment and sends it. buildResponse reads only retCode and retStr: it
 * marks success on 0 and otherwise passes the server's failure on. No payload is copied into
 * extraData and nothing is cached, so the caller learns only whether the comment was accepted.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

public class GroupAddComment extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
        FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
        // There is no "data" check here: retCode 0 alone means success.
        Integer ret = (Integer)uni.get("retCode");
        String errorMsg = (String)uni.get("retStr");
        try {
            if (ret.intValue() == 0) {
                fromServiceMsg.setMsgSuccess();
            } else {
                fromServiceMsg.setBusinessFail(ret, errorMsg);
            }
        } catch (Exception ex) {
            // A missing retCode makes intValue throw inside the try, and that becomes code 1005.
            ex.printStackTrace();
            fromServiceMsg.setBusinessFail(1005, "执行异常");
        }
        return fromServiceMsg;
    }

    /**
     * Attribute-form replies are always reported as failure -100.
     */
    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute uni) {
        FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
        fromServiceMsg.setBusinessFail(-100, "服务器返回为空" );
        return fromServiceMsg;
    }

    @Override
    public final void handleRequest(SendHandler sendHandler, ToServiceMsg toServiceMsg) {
        String uin = toServiceMsg.uin;
        byte b[] = PengyouRequests.addGroupComment(uin, toServiceMsg.extraData);
        sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
    }

}
