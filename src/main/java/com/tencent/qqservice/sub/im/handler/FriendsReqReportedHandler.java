/*
 * Sends a reported request built only from the uin, with the incoming message's service command
 * and listener; no extras are read.
 */
package com.tencent.qqservice.sub.im.handler;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class FriendsReqReportedHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] data = ImPacketBuilder.encodeReported(uin);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
