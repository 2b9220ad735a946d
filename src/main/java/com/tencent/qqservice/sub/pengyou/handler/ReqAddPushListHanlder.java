/*
 * Sends a message-push option request built from the uin alone, via
 * PengyouRequests.setMessagePushOption, and reports only success or failure. A ret of 0 marks the
 * reply successful; any other ret becomes a business failure carrying the server's "errorstring".
 * No request extras are read, none are set on the reply, and nothing is cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class ReqAddPushListHanlder extends PengyouSubHandler{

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
		byte[] reqPkg = PengyouRequests.setMessagePushOption(uin);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}	

}
