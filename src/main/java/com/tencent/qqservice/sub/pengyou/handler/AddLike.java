/*
 * Records a like. handleRequest gathers the hash, app and type ids and two keys from the extras,
 * encodes them with likeAdd and sends them, and buildAttributeResponse turns ret into success or
 * failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddLike extends  PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// A ret of 0 is success; other codes carry errorstring, and a null ret throws on unboxing.
		if (ret == 0) {
			fromSvcMsg.setMsgSuccess();
		} else {
			String errorString = (String) attr.get("errorstring");
			fromSvcMsg.setBusinessFail(ret, errorString);
		}
		return fromSvcMsg;
	}

	@Override
	public final void handleRequest(SendHandler sender, ToServiceMsg msg) {
		String uin = msg.uin;
		Bundle bundle = msg.extraData;
		String hash = bundle.getString("hash");
		// The app id is read from the key 'apppid'; like typeid, it becomes 0 when that key is
		// absent.
		int appid = bundle.getInt("apppid");
		int typeid = bundle.getInt("typeid");
		String key1 = bundle.getString("key1");
		String key2 = bundle.getString("key2");
		byte[] rst = PengyouRequests.likeAdd(uin, hash, appid, typeid, key1, key2);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
