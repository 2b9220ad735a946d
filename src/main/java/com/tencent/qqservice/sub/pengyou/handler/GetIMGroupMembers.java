/*
 * Fetches the members of one QQ group, identified by the long "groupid" extra. handleRequest sends
 * the uin and the group id. On ret 0, buildAttributeResponse puts the returned "simpleProfileList"
 * under "info" and caches the message; otherwise it records the server's error code and string.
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
 * 获取QQ群成员列表
 */
public class GetIMGroupMembers extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			data.putSerializable("info", (ArrayList<?>)uniAttribute.get("simpleProfileList"));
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
		// This id is read as a long, while the friend-group request reads "groupid" as an int. The
		// caller must store it with putLong, because Bundle returns 0 for a missing key or for a
		// value of another type.
		long groupid = extraData.getLong("groupid");
		byte[] data = PengyouRequests.getQqGroupMembers(uin, groupid);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}

}
