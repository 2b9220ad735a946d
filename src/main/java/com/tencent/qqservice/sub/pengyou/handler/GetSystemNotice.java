/*
 * Fetches one page of system notices. handleRequest sends only the page number.
 * buildAttributeResponse copies the server's page, total_page and notice list into a
 * SystemNoticeList stored under "info", marks success and caches the message. Non-zero codes
 * become business failures carrying the server's text.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.SystemNoticeList;

import java.util.ArrayList;

public class GetSystemNotice extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		// A missing page reads as 0 and is sent unchanged.
		int page = data.getInt("page");
		byte[] sBuffer = PengyouRequests.getSystemNotices(uin, page);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			// These values come from the reply and are copied as received; the stored page is the
			// server's echo rather than the requested one.
			Integer page = (Integer) wupAttribute.get("page");
			Integer total_page = (Integer) wupAttribute.get("total_page");
			ArrayList noticelist = (ArrayList) wupAttribute.get("noticelist");
			SystemNoticeList result = new SystemNoticeList();
			result.page = page;
			result.total_page = total_page;
			result.noticelist = noticelist;
			data.putSerializable("info", result);
			attributeResponse.setMsgSuccess();
			// This class does not override buildCacheKey, so the inherited key is used; caching
			// happens only after setMsgSuccess.
			cacheResponse(attributeResponse);
		} else {
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
