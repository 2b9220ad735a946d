/*
 * Finds people near the user from location data in the extras. handleRequest passes the cell and
 * MAC lists, name, password, sex and raw "lbs_data" bytes to getEncounter. On ret 0,
 * buildAttributeResponse stores the returned "userlist" under "RespEncounter_list" without calling
 * cacheResponse; otherwise it records the error code and string.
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
 * 获取附近的人
 */
public class GetNearPersons extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			ArrayList<?> RespEncounter_list = (ArrayList<?>)uniAttribute.get("userlist");
			data.putSerializable("RespEncounter_list", RespEncounter_list);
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
		Bundle extraData = msg.extraData;
		// "sex" defaults to 2 when absent. The cell and MAC extras are cast to a raw ArrayList, so
		// a Serializable of another type throws ClassCastException here.
		byte[] data = PengyouRequests.getEncounter(
				uin, 
				(ArrayList)extraData.getSerializable("cells"), 
				(ArrayList)extraData.getSerializable("macs"), 
				extraData.getString("name"), 
				extraData.getString("password"), 
				extraData.getInt("sex", 2), 
				extraData.getByteArray("lbs_data")
				);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg) {
		String cacheTag = super.buildCacheKey(msg);
		Bundle data = msg.extraData;
		// The key appends the "page" extra, which defaults to 1 here rather than 0 as in the feed
		// handlers; with no page set, the key ends in "_1".
		return  cacheTag + "_" + data.getInt("page", 1);
	}
}
