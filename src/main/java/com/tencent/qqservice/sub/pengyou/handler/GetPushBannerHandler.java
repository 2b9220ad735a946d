/*
 * Fetches the current push banner for the caller. The request carries only the uin, and nothing is
 * read from the extra bundle. On a zero "ret" the BannerInfo is stored under "info", the message
 * is marked successful and then cached. Any other code becomes a business failure with the
 * server's error text.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.BannerInfo;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class GetPushBannerHandler extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		byte[] sBuffer = PengyouRequests.getBanner(uin);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			BannerInfo info = (BannerInfo) wupAttribute.get("banner");
			data.putSerializable("info", info);
			attributeResponse.setMsgSuccess();
			// Caching follows setMsgSuccess and is skipped on failure. This class does not
			// override buildCacheKey, so the inherited key is used.
			cacheResponse(attributeResponse);
		} else {
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
