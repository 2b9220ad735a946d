/*
 * Sends a black-list update built from the "setType" extra and the list of IDs under "blackList",
 * encoded together with the uin and posted under the request's service command.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.util.ArrayList;

public class AccostReqSetBlackListHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // A missing "setType" becomes 0 and a missing list becomes null; both are passed on
        // unchanged.
        int setType = extra.getInt("setType");
        ArrayList<String> blackList = extra.getStringArrayList("blackList");
        byte[] data = ImPacketBuilder.encodeSetBlackList(uin, setType, blackList);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
