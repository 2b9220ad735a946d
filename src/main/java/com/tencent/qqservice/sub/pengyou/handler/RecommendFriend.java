/*
 * Fetches one page of recommended friends and returns a RecommentList with the friend list, page,
 * total page count and friend count, stored in the extras under "info". handleRequest and
 * buildCacheKey read page, mask and page_size with identical defaults, so each cache key matches
 * the request it was built from. Successful replies are cached; a nonzero ret becomes a business
 * failure with the server's "errorstring".
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.RecommentList;

import java.util.ArrayList;

public class RecommendFriend extends PengyouSubHandler{

	@Override
	public final FromServiceMsg buildAttributeResponse(String uin,
			String serviceCmd, UniAttribute uniAttr) {
		int ret = (Integer)uniAttr.get("ret");
		FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
		Bundle extData = fromMsg.extraData;
		if(ret==0){
			ArrayList recommends = (ArrayList)uniAttr.get("friendlist");
			// Unlike the list, these three counts are read with the two-argument get, with 0
			// supplied as the fallback.
			Integer totalPage= uniAttr.get("total_page" ,0);
			Integer page= uniAttr.get("page" ,0);
			Integer friendsCount= uniAttr.get("friends_count" ,0);
			RecommentList info = new RecommentList();
			info.friends = recommends;
			info.total_page = totalPage;
			info.page = page;
			info.friends_count = friendsCount;	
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
		int page = extData.getInt("page", 0);
		int mask = extData.getInt("mask", 0);
		// Without a "page_size" extra a page asks for 10 entries; page and mask fall back to 0.
		int page_size = extData.getInt("page_size", 10);
		byte[] reqPkg = PengyouRequests.getRecommendFriends(uin, page, page_size ,mask);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg){
		// Page, mask and page_size all go into the key, so requests that differ in any of them
		// use separate entries.
		String baseKey = super.buildCacheKey( msg );
		Bundle extData = msg.extraData ;
		// Uses the same defaults as handleRequest, so a request without "page" maps to a key with
		// page 0.
		int page = extData.getInt("page", 0);
		int mask = extData.getInt("mask", 0);
		int page_size = extData.getInt("page_size", 10);
		// Example: page 1, mask 0 and no page_size give base_1_0_10.
		baseKey = baseKey+"_"+page+"_"+mask+"_"+page_size;
		return baseKey ;
	}

}
