/*
 * Sends a login report for an account: handleRequest encodes the request's extra data with
 * PengyouRequests.reportLogin and passes the bytes to sendRequest along with the request's service
 * command and listener. Both response hooks return null, so no reply message is built in either
 * form.
 */
package com.tencent.qqservice.sub.Report.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class ReportLogin extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String uin, String serviceCmd, UniAttribute data) {
        return null;
    }

    @Override
    public final FromServiceMsg buildResponse(String uin, String serviceCmd, UniPacket data) {
        return null;
    }

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] body = PengyouRequests
                .reportLogin(uin, msg.extraData);
        // The actionListener from the incoming ToServiceMsg is forwarded as is, which keeps the
        // outgoing request tied to the caller's listener.
        sendRequest(handler, msg.serviceCmd, uin, body, msg.actionListener);
    }

}
