/*
 * Checks an event check-in password. handleRequest sends the password and event_id from the Bundle
 * through PengyouRequests.checkEventPassword. buildAttributeResponse maps ret 0 to success, and
 * other codes, with errorstring, to a business failure.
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
 * 验证签到密码
 */
public class VerifyPoiPartyPassword extends PengyouSubHandler {
	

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
		String password = data.getString("password");
		// A missing password or event_id key yields null, which is passed to the request builder
		// unchanged.
		String eid =data.getString("event_id");
		byte[] wup =  PengyouRequests.checkEventPassword(serviceMethodName, password, eid);
		sendRequest(handler, serviceName, serviceMethodName, wup, sMsg.actionListener);
	}
	
}
