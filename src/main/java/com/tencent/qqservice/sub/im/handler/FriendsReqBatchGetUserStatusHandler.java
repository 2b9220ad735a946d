/*
 * Requests the status of several users at once: the ID list under "vUserID" is encoded with the
 * uin and sent under the request's service command.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.util.ArrayList;

public class FriendsReqBatchGetUserStatusHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // A missing list comes back null and an empty list stays empty; either one goes to the
        // encoder unchanged.
        ArrayList<String> vUserID = extra.getStringArrayList("vUserID");
        byte[] data = ImPacketBuilder.encodeBatchUserStatus(uin, vUserID);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
