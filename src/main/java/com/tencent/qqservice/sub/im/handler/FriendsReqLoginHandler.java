/*
 * Encodes a login request from the uin and the integer token IDs under "vTokenID", and sends it
 * under the request's service command and listener.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.util.ArrayList;

public class FriendsReqLoginHandler extends IMSubHandler {

    @Override
    public final void handleRequest(final SendHandler handler, ToServiceMsg msg) {
        final String uin = msg.uin;
        Bundle extra = msg.extraData;
        // An absent "vTokenID" list is returned as null and passed to the encoder as is.
        ArrayList<Integer> vTokenID = extra.getIntegerArrayList("vTokenID");

        byte[] data = ImPacketBuilder.encodeLogin(uin, vTokenID);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }
}
