/*
 * Deletes a message chosen by its int "sn" and the owner's "hash", then reports the outcome.
 * handleRequest passes sn ahead of hash to PengyouRequests.deleteMessage, and an absent "sn"
 * arrives as 0. buildAttributeResponse treats ret 0 as success and any other value as a business
 * failure carrying ret and errorstring, with no extra data.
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
 * 删除消息
 */
public class DeleteMessage extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		String hash = bundle.getString("hash");
		int para0 = bundle.getInt("sn");
		byte[] uniRquestBuff = PengyouRequests.deleteMessage(uin, para0, hash);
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
