/*
 * Comments on a share. handleRequest encodes the share id, comment text and hash with
 * postShareComment and sends them, and buildAttributeResponse builds the FromServiceMsg from ret
 * and errorstring.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddShareComment extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// Only 0 means success; a null ret throws NullPointerException on unboxing.
		if (ret == 0) {
			fromSvcMsg.setMsgSuccess();
		} else {
			String errorString = (String) attr.get("errorstring");
			fromSvcMsg.setBusinessFail(ret, errorString);
		}
		return fromSvcMsg;
	}

	@Override
	public final void handleRequest(SendHandler sender, ToServiceMsg msg) {
		String uin = msg.uin;
		Bundle bundle = msg.extraData;
		// A missing shareid reads as 0; the text comes from the 'comment' key.
		int shareId = bundle.getInt("shareid");
		String hash = bundle.getString("hash");
		String content = bundle.getString("comment");
		// postShareComment takes the text before the hash.
		byte[] rst = PengyouRequests.postShareComment(uin, shareId, content, hash);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
