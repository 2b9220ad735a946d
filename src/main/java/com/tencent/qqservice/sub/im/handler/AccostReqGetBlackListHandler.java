/*
 * Encodes a black-list fetch from the uin and the "seek" extra, and sends it with the request's
 * service command and listener.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class AccostReqGetBlackListHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // An absent "seek" reads as 0 from the Bundle, so the encoder receives 0.
        int seek = extra.getInt("seek");
        byte[] data = ImPacketBuilder.encodeGetBlackList(uin, seek);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
