/*
 * Fetches the IM friends in one friend group, chosen by the int "groupid" extra. handleRequest
 * reads the id and sends the encoded request. On ret 0, buildAttributeResponse puts the returned
 * "simpleProfileList" under "info" and caches the message; otherwise it records the error.
 * buildCacheKey adds the group id, so each group's list gets its own key.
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
 * 按分组获取IM好友列表
 */
public class GetIMFriendListByGroup extends PengyouSubHandler {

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
		// A missing "groupid" reads as 0, and so does a value stored as a long, because Bundle
		// returns the default when the stored type differs.
		int groupid = extraData.getInt("groupid");
		byte[] data = PengyouRequests.getImFriendGroupList(uin, groupid);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg) {
		// Example: group 3 gives the base key followed by "_gid_3".
		return super.buildCacheKey(msg) + "_gid_" + msg.extraData.getInt("groupid");
	}
	
}
