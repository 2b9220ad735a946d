/*
 * Sends a group-diff request built from the "grpStamps" list in the extras. The request goes out
 * only if encoding returns bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.util.ArrayList;

public class GroupReqGetGrpDiffHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;

        Bundle extra = msg.extraData;
        // A raw ArrayList cast: a stored value that is not an ArrayList throws ClassCastException,
        // and the elements are passed on without checks.
        ArrayList grpStamps = (ArrayList) extra.getSerializable("grpStamps");
        byte[] data = ImPacketBuilder.encodeGetGrpDiff(uin, grpStamps);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
