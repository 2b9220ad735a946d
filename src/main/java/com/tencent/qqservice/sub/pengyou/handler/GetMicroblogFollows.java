/*
 * Fetches the list of microblog users returned by getBidirectionalFollows, using only the uin. On
 * ret 0, buildAttributeResponse puts the returned "simpleProfileList" under "info"; otherwise it
 * records the error code and string. Unlike most handlers here, it does not call cacheResponse on
 * success and does not override buildCacheKey.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

import java.util.ArrayList;

/**
 * 获取微博“我”的所有粉丝
 */
public class GetMicroblogFollows extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			ArrayList<?> simpleProfileList = (ArrayList<?>)uniAttribute.get("simpleProfileList");
			// If the attribute yields null, null is stored under "info" and the message is still
			// marked successful.
			data.putSerializable("info", simpleProfileList);
			msg.setMsgSuccess();
		} else {
			String errormsg = (String)uniAttribute.get("errorstring");
			msg.setBusinessFail(ret, errormsg);
		}
		return msg;
	}

	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
		String uin = msg.uin;
		byte[] data = PengyouRequests.getBidirectionalFollows(uin);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}

}
