/*
 * Publishes a blog post. handleRequest encodes the title and content from the message extras with
 * publishBlog and sends them, and buildAttributeResponse turns the result attributes into a
 * FromServiceMsg.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddBlog extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// Unboxing means a null ret throws NullPointerException; only 0 counts as success, and any
		// other code becomes a business failure with errorstring.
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
		// Missing keys give null strings, which are passed on as they are.
		String title = bundle.getString("title");
		String content = bundle.getString("content");
		byte[] rst = PengyouRequests.publishBlog(uin, title, content);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
