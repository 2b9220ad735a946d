/*
 * Exchanges a server-list request and its reply. handleRequest encodes the "lasttime" extra and
 * sends it. buildMsgFromPacket later decodes the reply into a ClientRes stored under "info" of a
 * new FromServiceMsg. The reply is marked successful only when both the result code and the server
 * list are present.
 */
package com.tencent.qqservice.sub.im.handler;

import KQQConfig.ClientRes;

import KQQConfigAdapter.GetServerListResV2;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class FileReqGetServerListHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // A missing "lasttime" reads as 0.
        int lasttime = extra.getInt("lasttime");

        byte[] data = ImPacketBuilder.encodeGetPictureServer(uin, lasttime);
        // If the encoder returns null, no request goes out.
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

    //解析数据
    @Override
    public final FromServiceMsg buildMsgFromPacket(String serviceCmd, String uin, UniPacket uniPacket) {
        FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);

        Integer iResult = uniPacket.get("iResult", new Integer(0), null);
        GetServerListResV2 stServerListV2 = uniPacket.getByClass("GetServerListResV2", new GetServerListResV2());

        if (iResult != null && stServerListV2 != null) {
            // "iCmdType" is optional: when it is null, clientRes keeps its default iCmdType and
            // the reply can still succeed.
            Integer cmdType = uniPacket.get("iCmdType", new Integer(0), null);

            ClientRes clientRes = new ClientRes();
            if (cmdType != null)
                clientRes.iCmdType = cmdType.intValue();
            clientRes.iResult = iResult.intValue();
            clientRes.stServerListV2 = stServerListV2;

            // The caller reads the decoded result back from the "info" key as a Serializable
            // ClientRes.
            msg.extraData.putSerializable("info", clientRes);
            msg.setMsgSuccess();
        } else {
            // If either the result code or the server list is missing, the reply fails with
            // business code -100 and a message that the server returned nothing.
            msg.setBusinessFail(-100, "服务器返回为空");
        }

        return msg;
    }
}
