/*
 * Withdraws a like on an item described by a hash, an app id, a type id and two keys, and reports
 * the outcome. handleRequest gathers these from the caller's bundle, encodes them with
 * PengyouRequests.likeDel and sends them with the incoming command and listener.
 * buildAttributeResponse treats ret 0 as success and any other value as a business failure
 * carrying errorstring.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

/**
 * 取消喜欢
 */
public class DelLike extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		String hash = bundle.getString("hash");
		int typeId = bundle.getInt("typeid");
		String key1 = bundle.getString("key1");
		String key2 = bundle.getString("key2");
		int appId = bundle.getInt("apppid");
		// The app id is read under the key "apppid" and passed ahead of typeId; an absent int key
		// reaches the builder as 0.
		byte[] uniRquestBuff = PengyouRequests.likeDel(uin, hash, appId, typeId, key1, key2);
		sendRequest(handler, toServiceMsg.serviceCmd, uin, uniRquestBuff, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String command, String uin, UniAttribute u) {
		Integer ret = (Integer) u.get("ret");
		FromServiceMsg msg = new FromServiceMsg(command, uin);
		if (ret == 0) {
			msg.setMsgSuccess();
		} else {
			String errorStr = (String) u.get("errorstring");
			msg.setBusinessFail(ret, errorStr);
		}
		return msg;
	}
}
