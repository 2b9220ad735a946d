/*
 * Encodes a black-list lookup for the list of IDs under "blackList" together with the uin. The
 * encoded bytes are sent directly under the request's service command.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.util.ArrayList;

public class AccostReqGetBlackListByMidHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // The Bundle returns null when "blackList" is absent, and the null is handed straight to
        // the encoder.
        ArrayList<String> blackList = extra.getStringArrayList("blackList");

        byte[] data = ImPacketBuilder.encodeGetBlackListByMid(uin, blackList);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
