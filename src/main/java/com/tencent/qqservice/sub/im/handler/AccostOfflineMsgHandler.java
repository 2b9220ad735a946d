/*
 * Builds a request for accost-channel offline messages from the "iMsgNum" extra and always sends
 * it with the request's service command and listener.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

/**
 * 获取离线消息
 *
 */
public class AccostOfflineMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // The Bundle returns 0 when "iMsgNum" is absent, and that zero is encoded like any other
        // count.
        int iMsgNum = extra.getInt("iMsgNum");
        byte[] data = ImPacketBuilder.encodeAccostOffLineMsg(uin, iMsgNum);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
