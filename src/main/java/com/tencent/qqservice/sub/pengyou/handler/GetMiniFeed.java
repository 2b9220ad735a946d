/*
 * Fetches one page of the fresh-news feed from the "page", "page_param" and "hash" extras.
 * handleRequest normalizes page_param and sends the request. On ret 0, buildAttributeResponse
 * bundles the feed list, has_more_feed and the server's page_param into a FeedList under
 * "feed_list" and caches it. buildCacheKey keys on page and hash.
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
import com.tencent.qqservice.sub.wup.model.FeedList;

import java.util.ArrayList;

/**
 * 获取新鲜事(新鲜事首页)
 */
public class GetMiniFeed extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			Boolean has_more_feed = (Boolean)uniAttribute.get("has_more_feed");
			String page_param = (String)uniAttribute.get("page_param");
			ArrayList<?> feedList = (ArrayList<?>)uniAttribute.get("feedlist");
			FeedList feeds = new FeedList();
			feeds.has_more_feed = has_more_feed;
			feeds.page_param = page_param;
			feeds.feedList = feedList;
			data.putSerializable("feed_list", feeds);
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
		String page_param = data.getString("page_param");
		// A null or empty page_param is sent as "", so the request builder never receives null.
		// The page defaults to 0.
		if (TextUtils.isEmpty(page_param)) {
			page_param = "";
		}
		byte[] reqBuf = PengyouRequests.getPersonFeed(uin, page, page_param, data.getString("hash"));
		sendRequest(handler, msg.serviceCmd, uin, reqBuf, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg) {
		String cacheTag = super.buildCacheKey(msg);
		Bundle data = msg.extraData;
		// Example: page 1 and hash "h" give the base key plus "_1_h". page_param is not part of
		// the key, so requests that differ only in page_param map to the same key.
		return cacheTag + "_" + data.getInt("page", 0) + "_" + data.getString("hash");
		
	}

}
