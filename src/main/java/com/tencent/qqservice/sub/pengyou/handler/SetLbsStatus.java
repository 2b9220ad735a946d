/*
 * Updates the user's status value. handleRequest reads status and two strings from the Bundle and
 * sends the request built by PengyouRequests.setUserState. buildAttributeResponse maps ret 0 to
 * success, and any other code, with errorstring, to a business failure.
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
 * 更改状态值
 */
public class SetLbsStatus extends PengyouSubHandler {
	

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
		int status = data.getInt("status");
		// shareToQzone comes from the name key and feedData from the password key, so the sender
		// must fill those keys rather than keys matching the variable names.
		String shareToQzone =data.getString("name");
		String feedData =  data.getString("password");
		byte[] wup =  PengyouRequests.setUserState(serviceMethodName, status, shareToQzone, feedData);
		sendRequest(handler, serviceName, serviceMethodName, wup, sMsg.actionListener);
	}
	
}
