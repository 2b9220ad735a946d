/*
 * Uploads a photo to a circle. handleRequest encodes the caller's extraData with
 * PengyouRequests.uploadGroupPhoto and sends it. buildResponse is not overridden, so UniPacket
 * replies are handled by the inherited PengyouSubHandler version.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

public class GroupAddPhoto extends PengyouSubHandler {

    /**
     * Attribute-form replies always become failure -100 ("server returned empty").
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
        byte b[] = PengyouRequests.uploadGroupPhoto(uin, toServiceMsg.extraData);
        sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
    }

}
