/*
 * Posts a reply through PengyouRequests.submitWeibo using the request's "sn", "content" and "hash"
 * extras, then reports success or a business failure. A ret of 0 marks success; any other ret
 * carries the server's "errorstring". Nothing is cached and no payload is returned.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class ReplyMessage extends PengyouSubHandler{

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
		String hash = extData.getString("hash");
		int sn = extData.getInt("sn");
		String tweet = extData.getString("content");
		// submitWeibo takes sn first, then the text from "content", then hash; a missing sn reads
		// as 0.
		byte[] reqPkg = PengyouRequests.submitWeibo(uin, sn, tweet ,hash);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}
	
}
