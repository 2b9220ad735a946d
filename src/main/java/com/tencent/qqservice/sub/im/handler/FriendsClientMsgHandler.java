/*
 * Turns an outgoing friend-channel message request into a packet and sends it. The "type" extra
 * chooses between acknowledging a server message (-1) and sending a client message (1, 3 or 4);
 * only a non-null packet is sent.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import pengyou.Msg;

public class FriendsClientMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        String strFromMID = extra.getString("strFromMID");
        String strToMID = extra.getString("strToMID");
        String strMsg = extra.getString("strMsg");
        // The default of 0 falls to the default branch, which leaves data null so nothing is sent.
        int type = extra.getInt("type", 0);
        byte[] data = null;
        switch (type) {
            case -1:
                // Only the Msg under "msg" is used here, and the string extras are ignored.
                data = ImPacketBuilder.encodeRespSvrMsg(uin, (Msg) extra.get("msg"));
                break;
            case 1:
            case 3:
            case 4:
                // The string extras are null when their keys are absent, and the int type is
                // narrowed to a byte before encoding.
                data = ImPacketBuilder.encodeClientMsg(uin, strFromMID, strToMID, (byte) type, strMsg);
                break;
            default:
                break;
        }

        if (data != null) {
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
        }
    }

}
