/*
 * Asks for the user's silent flag. The request carries only the uin, so no extras are read, and it
 * is sent with the incoming message's command and listener.
 */
package com.tencent.qqservice.sub.im.handler;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class AccostReqGetSilentFlagHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] data = ImPacketBuilder.encodeGetSilentFlag(uin);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
