/*
 * Fetches one blog's details by blog id and owner hash, returns them as a serializable BlogInfo,
 * and caches successful replies under a per-blog key. handleRequest and buildCacheKey read the
 * same "blogid" and "hash" extras, so a cached reply lines up with the request that produced it.
 * buildAttributeResponse copies the detail, comment list, content paging numbers and the previous
 * and next titles; a nonzero ret becomes a business failure carrying errorstring.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.BlogDetail;
import cannon.BlogTitle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.BlogInfo;

import java.util.ArrayList;

/**
 * 获取日志详情
 */
public class GetBlogInfo extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		// An absent blogid reads as 0 here and in buildCacheKey alike, so such requests still
		// share one consistent cache key.
		int blogId = bundle.getInt("blogid");
		String hash = bundle.getString("hash");
		byte[] uniRquestBuff = PengyouRequests.getBlogShow(uin, blogId, hash);
		sendRequest(handler, toServiceMsg.serviceCmd, uin, uniRquestBuff, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String command, String uin, UniAttribute u) {
		Integer ret = (Integer) u.get("ret");
		FromServiceMsg msg = new FromServiceMsg(command, uin);
		Bundle bundle = msg.extraData;
		if (ret == 0) {
			BlogDetail blogdetail = (BlogDetail) u.get("blogdetail");
			ArrayList blogComments = (ArrayList) u.get("blogcommentlist");
			Integer content_page_curr = (Integer) u.get("content_page_curr");
			Integer content_page_total = (Integer) u.get("content_page_total");
			BlogTitle pre = (BlogTitle) u.get("pre");
			BlogTitle next = (BlogTitle) u.get("next");
			// 设置对象
			BlogInfo blogNode = new BlogInfo();
			// The result goes into extraData under "blog_info", not the "info" key that
			// GetBaseInfo and CheckUpdate use, so callers must read it by that name.
			blogNode.blogDetail = blogdetail;
			blogNode.blogComments = blogComments;
			blogNode.content_page_curr = content_page_curr;
			blogNode.content_page_total = content_page_total;
			blogNode.pre = pre;
			blogNode.next = next;
			// 设置bundle
			bundle.putSerializable("blog_info", blogNode);
			msg.setMsgSuccess();
			// Only successful replies are cached, and only after they are flagged successful;
			// failures are returned without touching the cache.
			cacheResponse(msg);
		} else {
			String errorStr = (String) u.get("errorstring");
			msg.setBusinessFail(ret, errorStr);
		}
		return msg;
	}

	/**
	 * 增加对cache key的处理
	 */
	@Override
	public final String buildCacheKey(ToServiceMsg toServiceMsg) {
		// The base key is extended with blogId and the hash, so each blog of each hash gets its own
		// entry.
		String key = super.buildCacheKey(toServiceMsg);
		Bundle bundle = toServiceMsg.extraData;
		int blogId = bundle.getInt("blogid");
		// A missing hash appears as "null".
		String hash = bundle.getString("hash");
		StringBuffer sb = new StringBuffer();
		// For example, base key K, blogid 12 and hash "ab" give "K_12_ab".
		sb.append(key).append("_").append(blogId).append("_").append(hash);
		return sb.toString();
	}
}
