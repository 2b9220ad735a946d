/*
 * Fetches the detail of one entry named by "tid", one page at a time. handleRequest sends tid, a
 * "from" value, the owner hash, the page and the page size. buildAttributeResponse gathers the
 * paging numbers, two flags and the cannon.Twitter into a TwitterInfo stored under "twitter_info".
 * It then marks success and caches the message under a key built from tid, page and hash. Failures
 * pass the code and the server's text through.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.Twitter;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.TwitterInfo;

public class GetTwitterInfo extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		String tid = data.getString("tid");
		int from = data.getInt("from");
		String hash = data.getString("hash");
		// A missing page falls back to 1 and a missing page_size to 10, while a missing "from"
		// reads as 0.
		int page = data.getInt("page", 1);
		int page_size = data.getInt("page_size", 10);
		byte[] sBuffer = PengyouRequests.getTwitterDetail(uin, tid, from, hash, page, page_size);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			Integer total_page = (Integer) wupAttribute.get("total_page");
			Integer page = (Integer) wupAttribute.get("page");
			// The paging values and flags are copied as received; the stored page is the server's
			// echo, not the requested number.
			Boolean is_master = (Boolean) wupAttribute.get("is_master");
			// This flag is read under the literal key "data.is_company_broad_cast", prefix
			// included, unlike the other attribute keys.
			Boolean is_company_broad_cast = (Boolean) wupAttribute.get("data.is_company_broad_cast");
			cannon.Twitter twitter = (cannon.Twitter) wupAttribute.get("twitter");
			TwitterInfo info = new TwitterInfo();
			info.total_page = total_page;
			info.page = page;
			info.is_master = is_master;
			info.is_company_broad_cast = is_company_broad_cast;
			info.twitter = twitter;
			data.putSerializable("twitter_info", info);
			attributeResponse.setMsgSuccess();
			// The message is cached only after setMsgSuccess; error replies are never stored.
			cacheResponse(attributeResponse);
		} else {
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg request) {
		// The base key is extended with three request values, so each tid, page and hash
		// combination gets its own cache entry.
		String key = super.buildCacheKey(request);
		Bundle data = request.extraData;
		String tid = data.getString("tid");
		int page = data.getInt("page");
		String hash = data.getString("hash");
		// hash may be absent and then appears as "null". Base "K", tid "t1", page 2
		// and hash "a" give "K_t1_2_a", so different hashes give different keys.
		key += "_" + tid + "_" + page + "_" + hash;
		return key;
	}
}
