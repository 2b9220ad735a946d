/*
 * Likes a photo-wall entry. handleRequest encodes hash and wid with likePhotoWall and sends them,
 * and buildAttributeResponse reports the outcome from ret and errorstring.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddLikePhotowall extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// Only ret 0 counts as success; a null ret throws NullPointerException on unboxing.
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
		// wid is read as a string and handed over without any parsing here, so whatever the caller
		// stored is what is sent.
		String wid = bundle.getString("wid");
		byte[] rst = PengyouRequests.likePhotoWall(uin, hash, wid);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}

}
