/*
 * Submits a message. handleRequest reads hash and content from the extras and sends the
 * submitMessage bytes, and buildAttributeResponse derives success or a business failure from ret.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddMessage extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// Nonzero ret values are forwarded with errorstring; a null ret fails on unboxing.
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
		String hash = bundle.getString("hash");
		String content = bundle.getString("content");
		// submitMessage takes content before hash, the reverse of the order in which they are
		// read.
		byte[] rst = PengyouRequests.submitMessage(uin, content, hash);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
