/*
 * Sends a request for one page of twitter entries and turns the server reply into a TwitterPage
 * carried in the result message's extras under "twitter_page". The request's "page" and "hash"
 * extras drive both the outgoing package and the cache key, so the two stay aligned. On ret 0 the
 * page fields are copied across and the message is marked successful and cached; any other ret
 * becomes a business failure carrying the server's "errorstring".
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.TwitterPage;

import java.util.ArrayList;

public class GetTwitterPage extends PengyouSubHandler{

	@Override
	public final FromServiceMsg buildAttributeResponse(String uin,
			String serviceCmd, UniAttribute uniAttr) {
		int ret = (Integer)uniAttr.get("ret");
		FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
		Bundle extData = fromMsg.extraData;
		if(ret==0){
			Integer page_num = (Integer)uniAttr.get("total_page");
			Integer page = (Integer)uniAttr.get("page");
			Boolean deletable = (Boolean)uniAttr.get("deletable");
			Boolean is_owner = (Boolean)uniAttr.get("is_owner");
			ArrayList twitterList = (ArrayList)uniAttr.get("twitterlist");
			TwitterPage info = new TwitterPage();
			info.total_page = page_num;
			info.page = page;
			info.deletable = deletable;
			info.is_owner = is_owner;
			info.twitterList = twitterList;
			// The payload is stored before cacheResponse runs, so the message handed to it already
			// holds the page; the failure branch skips caching.
			extData.putSerializable("twitter_page", info);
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
		int page = extData.getInt("page");
		String hash = extData.getString("hash");
		byte[] reqPkg = PengyouRequests.getTwitterPage(uin, page,hash);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg){
		String baseKey = super.buildCacheKey( msg );
		Bundle extData = msg.extraData ;
		int page = extData.getInt("page");
		String hash = extData.getString("hash");
		// Example: page 2 and hash "abc" give base_2_abc; a missing page reads as 0 through
		// Bundle.getInt, and a missing hash concatenates as "null".
		baseKey = baseKey+"_"+page+"_"+hash;
		return baseKey ;
	}

}
