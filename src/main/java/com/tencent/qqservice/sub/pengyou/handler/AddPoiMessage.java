/*
 * Posts a message to an event. handleRequest reads flags, text, two URLs and rich-content fields
 * from the extras, encodes them with postEventMessage and sends them, and buildAttributeResponse
 * turns ret into success or a business failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddPoiMessage extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// A null ret throws on unboxing; nonzero codes go out with errorstring.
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
		// getInt returns a primitive, 0 when the key is missing, so these Integer boxes are never
		// null and the later intValue calls cannot throw.
		Integer toTwitter = bundle.getInt("to_twitter");
		String eventId = bundle.getString("event_id");
		String content = bundle.getString("content");
		// lurl and surl are read as separate strings and passed in that order.
		String lurl = bundle.getString("lurl");
		String surl = bundle.getString("surl");
		Integer attachmentType = bundle.getInt("attachment_type");
		Integer richType = bundle.getInt("richtype");
		String richVal = bundle.getString("richval");
		byte[] rst = PengyouRequests.postEventMessage(uin, toTwitter.intValue(), eventId, content, lurl, surl,
				attachmentType.intValue(), richType.intValue(), richVal);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
