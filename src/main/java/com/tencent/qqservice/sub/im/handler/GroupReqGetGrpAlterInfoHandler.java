/*
 * Asks for group changes using a "beginSeq" start and the client's three stamps, for the group
 * list, arch and data. Each value comes from the extras and is passed to the encoder in that
 * order.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class GroupReqGetGrpAlterInfoHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        int beginSeq = extra.getInt("beginSeq");
        // The stamps are read with getLong, so an absent key or a value stored as an int becomes
        // 0.
        long cliGrpListStamp = extra.getLong("cliGrpListStamp");
        long cliGrpArchStamp = extra.getLong("cliGrpArchStamp");
        long cliGrpDataStamp = extra.getLong("cliGrpDataStamp");
        byte[] data = ImPacketBuilder.encodeGetGrpAlterInfo(uin, beginSeq,
                cliGrpListStamp, cliGrpArchStamp, cliGrpDataStamp);
        // If the encoder returns null, nothing is sent.
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
