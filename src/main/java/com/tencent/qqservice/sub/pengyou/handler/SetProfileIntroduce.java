/*
 * Saves the user's self introduction. handleRequest takes the text from the para1 key and sends
 * the request built by PengyouRequests.setBigProfileIntroduce. buildAttributeResponse turns ret 0
 * into success, and any other ret, with errorstring, into a business failure.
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
 * 设置个人介绍
 */
public class SetProfileIntroduce extends PengyouSubHandler {
	

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceName,
			String serviceMethodName, UniAttribute res) {
		// A reply without ret throws NullPointerException when the null Integer is unboxed, before
		// any FromServiceMsg is built.
		int retCode = (Integer) res.get("ret");
		FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceName,
				serviceMethodName);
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
		String info = data.getString("para1");
		byte[] wup = PengyouRequests.setBigProfileIntroduce(serviceMethodName, info);
		sendRequest(handler, serviceName, serviceMethodName, wup, sMsg.actionListener);
	}

}
