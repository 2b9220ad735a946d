/*
 * Fetches one page of friends' birthdays. handleRequest sends the page number and page size from
 * the request bundle. buildAttributeResponse wraps the returned list, together with the server's
 * page and total_page, into a RecentBirthList stored under "info". It then marks the message
 * successful and caches it. Non-zero codes become business failures carrying the server's text.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.RecentBirthList;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;

public class GetRecentBirth extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		// A missing page reads as 0, while a missing page_size falls back to 20, so an empty
		// bundle requests page 0 with 20 entries.
		int page = data.getInt("page");
		int page_size = data.getInt("page_size", 20);
		byte[] sBuffer = PengyouRequests.getFriendBirthdays(uin, page, page_size);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			RecentBirthList info = new RecentBirthList();
			info.friendBirthDayList = (ArrayList) wupAttribute.get("friendBirthDayList");
			// The page values are read through CommonUtils.getIntAttribute rather than a direct
			// cast. The stored page is the server's echo, not the number the caller asked for.
			info.page = CommonUtils.getIntAttribute(wupAttribute, "page");
			info.total_page = CommonUtils.getIntAttribute(wupAttribute, "total_page");
			data.putSerializable("info", info);
			attributeResponse.setMsgSuccess();
			// Caching happens only on the success branch, after setMsgSuccess, and uses the
			// inherited key because buildCacheKey is not overridden.
			cacheResponse(attributeResponse);
		} else {
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
