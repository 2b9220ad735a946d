/*
 * Fetches profiles for a list of user hashes in a single call. handleRequest sends the "array"
 * string list from the request bundle. buildAttributeResponse stores the returned "userlist" under
 * "info" as received. On failure it applies the same account-closed rewrite as the single-profile
 * handler. Unlike that handler, it caches neither the response nor the profiles.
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

public class GetProfileInfoBatch extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		// Bundle returns null for a missing "array" key, and that value goes to the encoder as is.
		ArrayList<String> hashes = data.getStringArrayList("array");
		byte[] sBuffer = PengyouRequests.getProfileInfoBatch(uin, hashes);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			ArrayList profileInfoArray = (ArrayList) wupAttribute.get("userlist");
			// The list is stored untyped, so its element type is whatever the reply carried.
			data.putSerializable("info", profileInfoArray);
			attributeResponse.setMsgSuccess();
		} else {
			String error = (String) wupAttribute.get("errorstring");
			if (error != null && error.contains("该帐号已注销")) {
				error = "该帐号已注销, 请在朋友网上先激活.";
			}
			// The server's code is kept even when the message text has been replaced.
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
