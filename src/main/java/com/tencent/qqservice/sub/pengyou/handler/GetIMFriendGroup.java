/*
 * Fetches the names of the user's IM friend groups. handleRequest encodes a request that carries
 * only the uin and sends it. When the reply arrives, buildAttributeResponse reads the "ret" code:
 * on 0 it stores the "groupList" strings under "info" and caches the message, otherwise it marks a
 * business failure with the server's error string.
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
 * 获取IM最近联系人分组名
 */
public class GetIMFriendGroup extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			// The cast fails here only if the value is not an ArrayList; the element type is not
			// checked until an element is read.
			data.putSerializable("info", (ArrayList<String>)uniAttribute.get("groupList"));
			msg.setMsgSuccess();
			// setMsgSuccess runs first, so the message passed to cacheResponse is already marked
			// successful; the failure branch never reaches cacheResponse.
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
		byte[] data = PengyouRequests.getImGroupList(uin);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}

}
