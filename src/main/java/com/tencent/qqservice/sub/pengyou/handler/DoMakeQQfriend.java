/*
 * Sends a request to add a QQ friend that carries nothing but the uin, then reports the outcome.
 * handleRequest builds it with PengyouRequests.doMakeFriend and sends it with the incoming command
 * and listener. buildAttributeResponse treats ret 0 as success and any other value as a business
 * failure carrying errorstring.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

/**
 * 加为QQ好友
 */
public class DoMakeQQfriend extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		byte[] uniRquestBuff = PengyouRequests.doMakeFriend(uin);
		sendRequest(handler, toServiceMsg.serviceCmd, uin, uniRquestBuff, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String command, String uin, UniAttribute u) {
		Integer ret = (Integer) u.get("ret");
		FromServiceMsg msg = new FromServiceMsg(command, uin);
		if (ret == 0) {
			msg.setMsgSuccess();
		} else {
			String errorStr = (String) u.get("errorstring");
			msg.setBusinessFail(ret, errorStr);
		}
		return msg;
	}
}
