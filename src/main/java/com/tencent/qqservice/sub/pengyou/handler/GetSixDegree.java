/*
 * Sends a PengyouRequests.findPath request for the caller's uin and a target "hash". On success it
 * returns the reply's "path1" list under "info"; a non-zero "ret" becomes a business failure with
 * the server's error text. Nothing is cached.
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

public class GetSixDegree extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		// A missing hash reads as null and is passed to the encoder unchanged.
		String hash = data.getString("hash");
		byte[] sBuffer = PengyouRequests.findPath(uin, hash);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			// Only the "path1" attribute is read; any other attributes in the reply are ignored,
			// and the list is stored untyped.
			ArrayList info = (ArrayList) wupAttribute.get("path1");
			data.putSerializable("info", info);
			attributeResponse.setMsgSuccess();
		} else {
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
