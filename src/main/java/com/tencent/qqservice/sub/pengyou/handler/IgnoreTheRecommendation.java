/*
 * Tells the server to stop recommending the entry identified by the request's "hash" extra, via
 * PengyouRequests.addRecommendDisable. The reply carries no payload: ret 0 marks the message
 * successful, and any other ret becomes a business failure with the server's "errorstring".
 * Nothing is cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class IgnoreTheRecommendation extends PengyouSubHandler{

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
		// A missing "hash" extra reads as null and is passed on unchanged.
		String hash = extData.getString("hash");
		byte[] reqPkg = PengyouRequests.addRecommendDisable(uin, hash);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}	

}
