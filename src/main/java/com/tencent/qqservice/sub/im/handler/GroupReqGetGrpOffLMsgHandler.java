/*
 * Encodes group "grpId", the count "iMsgNum" and the position "offMsgSeek" into a group
 * offline-message request. It is sent only when encoding returns bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class GroupReqGetGrpOffLMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        long grpId = extra.getLong("grpId");
        int iMsgNum = extra.getInt("iMsgNum");
        // Missing keys read as 0, and the long keys must be stored with putLong to be seen.
        long offMsgSeek = extra.getLong("offMsgSeek");
        byte[] data = ImPacketBuilder.encodeGetGrpOffLMsg(uin, grpId, iMsgNum, offMsgSeek);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
