/*
 * Reshares an existing share with a reason. handleRequest encodes the share id, reason text and
 * hash with copyShare and sends them, and buildAttributeResponse reports success or a business
 * failure from ret.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddShareFromShare extends PengyouSubHandler{

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// A ret of 0 is success; other codes carry errorstring, and a null ret fails on unboxing.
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
		int shareId = bundle.getInt("shareid");
		String hash = bundle.getString("hash");
		// The 'reason' extra is passed as the content argument; a missing key gives null, and a
		// missing shareid gives 0.
		String content = bundle.getString("reason");
		byte[] rst = PengyouRequests.copyShare(uin, shareId, content, hash);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}

}
