/*
 * Retweets an entry named by the request's "tid" extra, with an optional reason from "content",
 * and reports success or a business failure. A ret of 0 marks success; any other ret carries the
 * server's "errorstring". No payload is returned and nothing is cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class ReprintTwitter extends PengyouSubHandler{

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
		String tid = extData.getString("tid");
		String reason = extData.getString("content");
		// The "andComment" flag defaults to false; "from" is read as an int and passed to retweet
		// as fid, between tid and the reason.
		boolean addFeed = extData.getBoolean("andComment", false);
		int fid= extData.getInt("from");
		byte[] reqPkg = PengyouRequests.retweet(uin, tid ,fid,reason, addFeed ,hash);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}

}
