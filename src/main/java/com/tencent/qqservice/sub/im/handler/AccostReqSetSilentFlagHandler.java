/*
 * Encodes the "shield_or_accept" value from the request extras into a set-silent-flag packet and
 * sends it with the caller's service command and listener.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

public class AccostReqSetSilentFlagHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // When the key is absent the Bundle yields 0, which the encoder receives like any other
        // value.
        int shield_or_accept = extra.getInt("shield_or_accept");

        byte[] data = ImPacketBuilder.encodeSetSilentFlag(uin, shield_or_accept);
        sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
