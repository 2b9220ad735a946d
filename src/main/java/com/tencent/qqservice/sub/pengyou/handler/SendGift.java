/*
 * Sends a gift to one or more friends. handleRequest passes the friend hashes, gift id, message
 * text and type flag from the Bundle to PengyouRequests.sendGift. buildAttributeResponse reports
 * success when ret is 0, and otherwise a business failure with ret and errorstring.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

/**
 * 赠送礼物
 */
public class SendGift extends PengyouSubHandler {
	

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceName,String serviceMethodName, UniAttribute res) {
		int retCode = (Integer) res.get("ret");
		FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceName,serviceMethodName);
		if (retCode == 0) {
			fromServiceMsg.setMsgSuccess();
		} else {
			String errMsg = (String) res.get("errorstring");
			fromServiceMsg.setBusinessFail(retCode, errMsg);
		}
		return fromServiceMsg;
	}

	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg sMsg) {
		String serviceName = sMsg.serviceCmd;
		String serviceMethodName = sMsg.uin;
		Bundle data = sMsg.extraData;
		String[] friendHashs = data.getStringArray("hash");
		long presentId =data.getLong("id");
		String presentDesc =  data.getString("content");
		// The type key is passed on as canPost. When absent it reads as 0, just as a missing id
		// reads as 0L.
		int canPost =data.getInt("type");
		byte[] wup =  PengyouRequests.sendGift(serviceMethodName, friendHashs, presentId, presentDesc, canPost);
		sendRequest(handler, serviceName, serviceMethodName, wup, sMsg.actionListener);
	}
	
}
