/*
 * Asks for the count tied to an event id. handleRequest reads "eid" from extraData and builds the
 * request with PengyouRequests.getEventCount. On ret 0, buildAttributeResponse puts the num
 * attribute into the bundle as a plain int under "num". Other codes become a business failure
 * carrying errorstring. Nothing here calls cacheResponse.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class GetPoiPartyFeedsCount extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin,
            UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            Integer num = (Integer) attribute.get("num");
            // putInt takes a primitive, so num is unboxed here and readers fetch it with
            // getInt("num") rather than as an object.
            data.putInt("num", num);
            msg.setMsgSuccess();
        } else {
            String error = (String) attribute.get("errorstring");
            msg.setBusinessFail(code, error);
        }

        return msg;
    }

    @Override
    public final void handleRequest(SendHandler rspHandler, ToServiceMsg msg) {
        Bundle data = msg.extraData;
        String eid = data.getString("eid");
        String uin = msg.uin;
        byte[] request = PengyouRequests.getEventCount(uin, eid);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }
}
