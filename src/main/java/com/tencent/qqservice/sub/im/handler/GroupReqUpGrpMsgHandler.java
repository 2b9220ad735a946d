/*
 * Uploads a group chat message. The integer "type" from the Bundle picks the encoding. Types 1, 3
 * and 4 are packed from the local number, group id and text. Type -1 re-encodes a ready GrpMsg
 * object taken from the Bundle. Only a non-null result is sent.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import pengyou.GrpMsg;

/**
 * 将用户在群内的聊天的内容上传给服务器。
 */
public class GroupReqUpGrpMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String fromId = msg.uin; // 发送者ID

        Bundle data = msg.extraData;

        String strFromMID = data.getString("strFromMID"); // 本地用户号码
        long gid = data.getLong("grpId"); // 群ID
        String content = data.getString("strMsg"); // 内容
        // An absent "type" gives 0, which no case handles, so nothing is sent.
        int type = data.getInt("type", 0);

        byte[] data2 = null;
        switch (type) {
            case 1:
            case 3:
            case 4: // 以消息类型和文本内容组包
                // The narrowing cast keeps the value, because 1, 3 and 4 all fit in a byte.
                data2 = ImPacketBuilder.encodeUpGrpMsg(fromId, strFromMID, gid, (byte) type, content);
                break;
            case -1: // 直接使用传入的群消息对象
                GrpMsg msgg = (GrpMsg) data.get("msg");
                // On this path strFromMID, gid and strMsg are ignored. Only the object under "msg"
                // is encoded, along with fromId.
                data2 = ImPacketBuilder.encodeDownGrpMsg(fromId, msgg);
                break;
        }

        if (null != data2) {
            sendRequest(handler, msg.serviceCmd, fromId, data2, msg.actionListener);
        }
    }

}
