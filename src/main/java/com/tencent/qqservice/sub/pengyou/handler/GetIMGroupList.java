/*
 * Fetches one page of the user's QQ group list. handleRequest sends the uin and the requested
 * "page". On ret 0, buildAttributeResponse wraps the returned groups, together with the server's
 * page and total_page, in a QQGroupList stored under "info", then caches the message. A non-zero
 * ret becomes a business failure that carries "errorstring".
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.QQGroupList;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;

/**
 * 获取QQ群列表
 */
public class GetIMGroupList extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			ArrayList<?> qqGroupList = (ArrayList<?>)uniAttribute.get("qqGroupList");
			// The server's page and total_page travel with the list, so the receiver sees which
			// page it got and how many pages exist, for example page 1 of 3.
			int page = CommonUtils.getIntAttribute(uniAttribute, "page");
			int total_page = CommonUtils.getIntAttribute(uniAttribute, "total_page");
			QQGroupList groupList = new QQGroupList();
			groupList.qqGroupList = qqGroupList;
			groupList.page = page;
			groupList.total_page = total_page;
			data.putSerializable("info", groupList);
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
		// Without a "page" extra the request asks for page 0.
		int page = extraData.getInt("page");
		byte[] data = PengyouRequests.getQqGroups(uin, page);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}

}
