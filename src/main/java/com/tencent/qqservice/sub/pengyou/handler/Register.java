/*
 * Reports a new registration built from the request's name, sex, birth date and "tradeid" extras,
 * and replies with success or a business failure. A ret of 0 marks success; any other ret carries
 * the server's "errorstring". The reply has no payload and is not cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class Register extends PengyouSubHandler{

	@Override
	public final FromServiceMsg buildAttributeResponse(String uin,
			String serviceCmd, UniAttribute uniAttr) {
		int ret = (Integer)uniAttr.get("ret");
		FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
		if(ret==0){
			fromMsg.setMsgSuccess();
		}else{
			String errorString = (String) uniAttr.get("errorstring");
			fromMsg.setBusinessFail(ret, errorString);
		}	
		return fromMsg;
	}

	@Override
	public final void handleRequest(SendHandler pkgHandler, ToServiceMsg msg) {
		String uin = msg.uin;
		Bundle extData = msg.extraData ;
		String name = extData.getString("name");
		// Each integer field reads as 0 when its extra is absent, so an incomplete bundle still
		// produces a package, with zeros in place of the missing values.
		int sex = extData.getInt("sex");
		int year = extData.getInt("year");
		int month = extData.getInt("month");
		int day = extData.getInt("day");
		int tid = extData.getInt("tradeid");
		byte[] reqPkg = PengyouRequests.reportRegistration(uin, name, sex, year, month, day, tid);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}

}
