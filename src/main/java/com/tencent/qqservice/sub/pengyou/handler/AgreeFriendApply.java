/*
 * Accepts a friend application identified by a hash and reports the outcome. handleRequest encodes
 * only the uin and the bundle's "hash" string and sends it under the incoming service command and
 * listener. buildAttributeResponse marks the reply successful when ret is 0; otherwise it records
 * ret and the server's errorstring as a business failure, and it adds nothing to extraData.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

/**
 * 同意加为好友
 */
public class AgreeFriendApply extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		String hash = bundle.getString("hash");
		byte[] uniRquestBuff = PengyouRequests.agreeFriendApply(uin, hash);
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
