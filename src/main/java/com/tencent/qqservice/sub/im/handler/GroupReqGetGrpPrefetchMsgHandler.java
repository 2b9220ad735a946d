/*
 * Encodes group "grpId" with the "time" and "num" extras into a group prefetch-message request. It
 * is sent only when encoding returns bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class GroupReqGetGrpPrefetchMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        long grpId = extra.getLong("grpId");
        // "time" is an int here, unlike the long "grpId", and absent keys read as 0.
        int time = extra.getInt("time");
        int num = extra.getInt("num");
        byte[] data = ImPacketBuilder.encodeGetGrpPrefetchMsg(uin, grpId, time, num);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
