/*
 * Creates a share. handleRequest reads type, id, content, aid and hash from the extras, encodes
 * them with addShare and sends them, and buildAttributeResponse maps ret to success or a business
 * failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddShare extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// A ret of 0 is success; any other code is passed on with errorstring, and a null ret
		// fails on unboxing.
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
		String type = bundle.getString("type");
		// id is read as a string here, while the share comment handlers read their share id with
		// getInt.
		String id = bundle.getString("id");
		String content = bundle.getString("content");
		String aid = bundle.getString("aid");
		String hash = bundle.getString("hash");
		byte[] rst = PengyouRequests.addShare(uin, type, id, content, aid, hash);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
