/*
 * Saves a comment on a photo. handleRequest collects aid, lid, type, hash and comment text from
 * the extras and sends the savePhotoComment bytes, and buildAttributeResponse maps ret to success
 * or failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddPhotoComment extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// A ret of 0 is success and every other code is a business failure with errorstring; a
		// null ret throws on unboxing.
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
		String aid = bundle.getString("aid");
		String lid = bundle.getString("lid");
		String type = bundle.getString("type");
		String hash = bundle.getString("hash");
		String comment = bundle.getString("comment");
		// All five extras are strings, so any missing key reaches savePhotoComment as null.
		byte[] rst = PengyouRequests.savePhotoComment(uin, aid, lid, type, comment, hash);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
