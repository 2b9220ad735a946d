/*
 * Saves a reply to a photo comment. handleRequest reads eight extras, encodes them with
 * savePhotoReply and sends the result, and buildAttributeResponse reports the outcome from ret and
 * errorstring.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddPhotoReplyComment extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// Only ret 0 succeeds; a null ret throws on unboxing.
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
		// cid is the one numeric extra and becomes 0 if it is absent.
		int commentId = bundle.getInt("cid");
		String type = bundle.getString("type");
		String reply = bundle.getString("reply");
		String cu = bundle.getString("cu");
		String from = bundle.getString("from");
		String hash = bundle.getString("hash");
		// The call passes from before cu, the opposite of the order in which they were read, so
		// keep the positions aligned with savePhotoReply's parameters.
		byte[] rst = PengyouRequests.savePhotoReply(uin, aid, lid, commentId, type, reply, from, cu, hash);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
