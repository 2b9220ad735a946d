/*
 * Encodes group "grpId", the "seek" position and the "num" count into a group roaming-message
 * request. It is sent only if encoding returns bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class GroupReqGetGrpRoamMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        long grpId = extra.getLong("grpId");
        // "seek" is a long here, unlike the int "time" used by the prefetch request, and an absent
        // key reads as 0.
        long seek = extra.getLong("seek");
        int num = extra.getInt("num");
        byte[] data = ImPacketBuilder.encodeGetGrpRoamMsg(uin, grpId, seek, num);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
