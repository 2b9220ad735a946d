/*
 * Requests the user's group list using only the uin. The packet is sent only when the encoder
 * returns non-null bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class GroupReqGetGrpListHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] data = ImPacketBuilder.encodeGetGrpList(uin);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
