/*
 * Turns raw location bytes into a position lookup. handleRequest encodes the "lbs_data" bytes with
 * the uin and sends them. buildMsgFromPacket later reads the RspHeader and RspGetPositionApi
 * entries from the decoded reply. Success stores the position reply under "info". Every other
 * outcome becomes a business failure with code -100.
 */
package com.tencent.qqservice.sub.im.handler;

import LBSAddrProtocol.RspGetPositionApi;
import LBSAddrProtocol.RspHeader;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

/**
 * 发送LBS数据，获取位置信息
 */
public class LBSSendLbsInfo extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String qq = msg.uin;
        Bundle data = msg.extraData;
        byte value[] = data.getByteArray("lbs_data");

        // A null packet from the encoder means no request is sent.
        byte[] packet = ImPacketBuilder.encodePositionApi(qq, value);
        if (null != packet) {
            sendRequest(handler, msg.serviceCmd, qq, packet, msg.actionListener);
        }
    }

    @Override
    public final FromServiceMsg buildMsgFromPacket(String uin, String serviceCmd, UniPacket packet) {
        FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
        RspHeader header = (RspHeader) packet.get("RspHeader");
        RspGetPositionApi data = (RspGetPositionApi) packet.get("RspGetPositionApi");
        // If either entry is missing, the reply fails with -100 and a fixed empty-response text,
        // whatever the other entry holds.
        if (header == null || data == null) {
            fromMsg.setBusinessFail(-100, "服务器返回为空");
            return fromMsg;
        }
        // Only eResult 0 counts as success. Any other value keeps -100 as the code and uses the
        // server's strErrMsg as the text.
        if (header.eResult == 0) {
            fromMsg.extraData.putSerializable("info", data);
            fromMsg.setMsgSuccess();
        } else {
            fromMsg.setBusinessFail(-100, header.strErrMsg);
        }
        return fromMsg;
    }
}
