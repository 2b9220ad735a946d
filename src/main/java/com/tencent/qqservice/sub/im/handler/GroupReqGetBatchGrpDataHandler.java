/*
 * Requests data for several groups: the group IDs under "grpIds" and the "beginSeq" start are
 * encoded with the uin, and the packet goes out only when encoding returns bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.util.ArrayList;

public class GroupReqGetBatchGrpDataHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle extra = msg.extraData;
        // The cast is unchecked: a stored value that is not an ArrayList throws ClassCastException
        // here, and element types are not checked.
        ArrayList<Long> grpIds = (ArrayList<Long>)extra.getSerializable("grpIds");
        int beginSeq = extra.getInt("beginSeq");
        byte[] data = ImPacketBuilder.encodeGetBatchGrpData(uin, grpIds, beginSeq);
        if (data != null)
            sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
    }

}
