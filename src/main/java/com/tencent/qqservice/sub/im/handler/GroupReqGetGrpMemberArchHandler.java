/*
 * Requests member arch data for the group in "grpId" from the "beginSeq" start. The packet is sent
 * only when encoding returns bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class GroupReqGetGrpMemberArchHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // "grpId" is read as a long, so an absent key, or a value stored as an int, gives 0.
        long grpId = extra.getLong("grpId");
        int beginSeq = extra.getInt("beginSeq");
        byte[] data = ImPacketBuilder.encodeGetGrpMemberArch(uin, grpId, beginSeq);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
