/*
 * Requests roaming one-to-one messages with the peer in "strToMID", passing the "seek" position
 * and the "num" count to the encoder. The packet is sent only if encoding returns bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class FriendsReqGetC2CRoamMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        String strToMID = extra.getString("strToMID");
        // "seek" is read with getLong, so it must be stored with putLong; an absent key, or a
        // value stored as an int, reads as 0.
        long seek = extra.getLong("seek");
        int num = extra.getInt("num");
        byte[] data = ImPacketBuilder.encodeC2CRoamMsg(uin, strToMID, seek, num);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
