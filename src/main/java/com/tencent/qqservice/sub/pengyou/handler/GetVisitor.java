/*
 * Fetches a visitor list for the given hash and returns a VisitorList holding the visitors,
 * timestamp and split time in the extras under "info". The request's "hash" and "timestamp" extras
 * shape both the outgoing package and the cache key. Successful replies are cached; a nonzero ret
 * becomes a business failure with the server's "errorstring".
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.VisitorList;

import java.util.ArrayList;

public class GetVisitor extends PengyouSubHandler{

	@Override
	public final FromServiceMsg buildAttributeResponse(String uin,
			String serviceCmd, UniAttribute uniAttr) {
		int ret = (Integer)uniAttr.get("ret");
		FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
		Bundle extData = fromMsg.extraData;
		if(ret==0){
			ArrayList visor_list = (ArrayList)uniAttr.get("visitorlist");
			Integer timeStamp = (Integer)uniAttr.get("timestamp");
			String splitTime = (String)uniAttr.get("splittime");
			VisitorList info = new VisitorList();
			// A null or empty splittime is normalised to "", so splitTime is never null on this
			// path.
			splitTime = TextUtils.isEmpty(splitTime) ? "" : splitTime;			
			info.visitor_info = visor_list;
			info.timeStamp = timeStamp;
			info.splitTime = splitTime;	
			extData.putSerializable("info", info);
			fromMsg.setMsgSuccess();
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
		Bundle extData = msg.extraData ;
		String hash = extData.getString("hash");
		// A missing timestamp reads as 0, the same value buildCacheKey treats as the untimed case.
		int timestamp = extData.getInt("timestamp" ,0);
		byte[] reqPkg = PengyouRequests.getVisitors(uin, hash,timestamp);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg){
		String baseKey = super.buildCacheKey( msg );
		Bundle extData = msg.extraData ;
		String hash = extData.getString("hash");
		int timestamp = extData.getInt("timestamp");
		// requests carrying a timestamp are cached under their own key
		if(timestamp!=0){
			// Every nonzero timestamp shares this one key: hash "abc" with timestamp 5 or 9 both
			// give base_abc_t, while timestamp 0 gives base_abc.
			baseKey = baseKey+"_"+hash +"_t";
		}else{
			baseKey = baseKey+"_"+hash ;
		}
		return baseKey ;
	}
	
}
