/*
 * Fetches one page of the user's message board for the page number and "hash" given in the extras.
 * handleRequest sends both values. On ret 0, buildAttributeResponse packs the list, count, page
 * and total_page into a MessageList stored under "msg_list" and caches it. buildCacheKey folds
 * page and hash into the key, so each page of each board is keyed separately.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.MessageList;

import java.util.ArrayList;

/**
 * 获取留言列表
 */
public class GetMessageList extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			Integer total_page = (Integer)uniAttribute.get("total_page");
			Integer count = (Integer)uniAttribute.get("count");
			Integer page = (Integer)uniAttribute.get("page");
			ArrayList<?> messageList = (ArrayList<?>)uniAttribute.get("messagelist");
			MessageList msgList = new MessageList();
			msgList.total_page = total_page;
			msgList.count = count;
			msgList.page = page;
			msgList.messageList = messageList;
			// Receivers read this result under "msg_list", not under "info" as with most sibling
			// handlers.
			data.putSerializable("msg_list", msgList);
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
		Bundle extraData = msg.extraData;
		int page = extraData.getInt("page");
		String hash = extraData.getString("hash");
		byte[] data = PengyouRequests.getMessagePage(uin, page, hash);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg) {
		String cacheTag = super.buildCacheKey(msg);
		Bundle extraData = msg.extraData;
		// Example: page 2 and hash "abc" give the base key plus "_2_abc". A missing hash is
		// concatenated as "null", giving "_2_null".
		return  cacheTag + "_" + extraData.getInt("page") + "_" + extraData.getString("hash");
	}
}
