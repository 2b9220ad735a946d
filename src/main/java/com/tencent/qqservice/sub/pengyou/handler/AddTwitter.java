/*
 * Posts a status with URL and position fields. handleRequest reads content, a sync flag, type,
 * URL, coordinates and place fields from the extras, encodes them with saveTwitter and sends them,
 * and buildAttributeResponse turns ret into success or failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddTwitter extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// A null ret throws on unboxing; nonzero codes go out with errorstring.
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
		String content = bundle.getString("content");
		// getBoolean gives false for a missing syn_qm, and getInt gives 0 for a missing type, lon
		// or lat, so absent coordinates are sent as 0,0.
		boolean synQm = bundle.getBoolean("syn_qm");
		int type = bundle.getInt("type");
		String url = bundle.getString("url");
		int lon = bundle.getInt("lon");
		int lat = bundle.getInt("lat");
		String posid = bundle.getString("posid");
		String posname = bundle.getString("posname");
		String posdesc = bundle.getString("posdesc");
		byte[] rst = PengyouRequests.saveTwitter(uin, content, synQm, type, url, lon, lat, posid, posname, posdesc);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
