/*
 * Requests the online friends of the sender's uin and returns them. handleRequest needs nothing
 * beyond msg.uin. On ret 0, buildAttributeResponse puts the online_friends list as a Serializable
 * under "info"; otherwise it records a business failure with the server's errorstring. Nothing
 * here calls cacheResponse.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

import java.util.ArrayList;

/**
 * 在线好友列表
 */
public class GetOnlineFriend extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            // The list is passed on as received; if the reply holds null here, null is stored
            // under "info" and the message is still marked successful.
            ArrayList onlineFriendsList= (ArrayList) attribute.get("online_friends");
			data.putSerializable("info", onlineFriendsList);

            msg.setMsgSuccess();
        } else {
            String error = (String) attribute.get("errorstring");
            msg.setBusinessFail(code, error);
        }

        return msg;
    }

    @Override
    public final void handleRequest(SendHandler rspHandler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] request = PengyouRequests.getOnlineFriends(uin);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }
}
