/*
 * Fetches one page of the user's own feed. handleRequest sends the uin, "page" and "page_param".
 * On ret 0, buildAttributeResponse builds a MyFeedList from "feedlist", "page_param" and
 * "has_more", stores it under "info" and then caches it. buildCacheKey adds only the page number.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.MyFeedList;

import java.util.ArrayList;

/**
 * 获取我的新鲜事
 */
public class GetMyFeed extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			String page_param = (String)uniAttribute.get("page_param");
			ArrayList<?> feedList = (ArrayList<?>)uniAttribute.get("feedlist");
			// The server names this attribute "has_more", while the model field is has_more_feed.
			Boolean has_more_feed = (Boolean)uniAttribute.get("has_more");
			MyFeedList myFeedList = new MyFeedList();
			myFeedList.page_param = page_param;
			myFeedList.feedList = feedList;
			myFeedList.has_more_feed = has_more_feed;
			data.putSerializable("info", myFeedList);
			msg.setMsgSuccess();
			cacheResponse(msg);
		} else {
			String errormsg = (String)uniAttribute.get("errorstring");
			msg.setBusinessFail(ret, errormsg);
		}
		return msg;
	}

	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
		String uin = msg.uin;
		Bundle data = msg.extraData;
		int page = data.getInt("page", 0);
		// Unlike GetMiniFeed, a missing page_param is passed on as null rather than "".
		String page_param = data.getString("page_param");
		byte[] reqBuf = PengyouRequests.getMyFeed(uin, page, page_param);
		sendRequest(handler, msg.serviceCmd, uin, reqBuf, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg) {
		String cacheTag = super.buildCacheKey(msg);
		Bundle data = msg.extraData;
		// Example: page 3 gives the base key plus "_3", and a missing page gives "_0". Neither
		// page_param nor any hash affects the key.
		return  cacheTag + "_" + data.getInt("page", 0);
	}
}
