/*
 * Requests prefetched messages for the peer in "strToMID", passing the "time" and "num" extras to
 * the encoder. Nothing is sent if encoding returns null.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class FriendsReqGetPrefetchMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        String strToMID = extra.getString("strToMID");
        // "time" and "num" are both read as ints; an absent key makes its value 0.
        int time = extra.getInt("time");
        int num = extra.getInt("num");
        byte[] data = ImPacketBuilder.encodePrefetchMsg(uin, strToMID, time, num);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
