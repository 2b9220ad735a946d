/*
 * Sends a PengyouRequests.getTwitterAdBatch request for the user hashes in "array". On success it
 * returns the reply's "lasttwitterlist" under "info". Failures get the same account-closed rewrite
 * as the profile handlers, and nothing is cached.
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

public class GetTwitterBatch extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		// Bundle returns null for a missing "array" key, and that value is passed straight to the
		// encoder.
		ArrayList<String> hashes = data.getStringArrayList("array");
		byte[] sBuffer = PengyouRequests.getTwitterAdBatch(uin, hashes);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			ArrayList lasttwitterlist = (ArrayList) wupAttribute.get("lasttwitterlist");
			// The list is stored untyped, so its element type is whatever the reply carried.
			data.putSerializable("info", lasttwitterlist);
			attributeResponse.setMsgSuccess();
		} else {
			String error = (String) wupAttribute.get("errorstring");
			// When the server text contains the account-closed phrase, it is replaced by a fixed
			// message that also asks for activation; the code is kept.
			if (error != null && error.contains("该帐号已注销")) {
				error = "该帐号已注销, 请在朋友网上先激活.";
			}
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
