/*
 * Requests the user's twitter topic and returns it as a TwitterTopic holding the topic and
 * introduce strings, stored in the extras under "info". Only the uin goes into the request; no
 * extras are read. A ret of 0 marks success and caches the reply, and any other ret records a
 * business failure with the server's "errorstring".
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.TwitterTopic;

public class GetTwitterTopic extends PengyouSubHandler{

	@Override
	public final FromServiceMsg buildAttributeResponse(String uin,
			String serviceCmd, UniAttribute uniAttr) {
		int ret = (Integer)uniAttr.get("ret");
		FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
		Bundle extData = fromMsg.extraData;
		if(ret==0){
			String topic = (String)uniAttr.get("topic");
			String introduce = (String)uniAttr.get("introduce");
			TwitterTopic info = new TwitterTopic();
			info.topic = topic;
			info.introduce = introduce;
			extData.putSerializable("info", info);
			fromMsg.setMsgSuccess();
			// This is the only caching call, made after the payload is in the extras, so error
			// replies from this method are not cached.
			cacheResponse(fromMsg);
		}else{
			String errorString = (String) uniAttr.get("errorstring");
			fromMsg.setBusinessFail(ret, errorString);
		}	
		return fromMsg;
	}

	@Override
	public final void handleRequest(SendHandler pkgHandler, ToServiceMsg msg) {
		String uin = msg.uin;
		byte[] reqPkg = PengyouRequests.getTwitterTopic(uin);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}
	
}
