/*
 * Forwards a location-trail event message with added content and reports the outcome.
 * handleRequest reads "event_id", "content" and "source_mid" from the bundle, the last held as
 * desc, and passes them in that order to PengyouRequests.forwardEventMessage before sending with
 * the incoming command and listener. buildAttributeResponse treats ret 0 as success and any other
 * value as a business failure carrying errorstring.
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
 * 转发地址轨迹消息
 */
public class ForwardPoiMessage extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		String eventId = bundle.getString("event_id");
		String content = bundle.getString("content");
		String desc = bundle.getString("source_mid");
		byte[] uniRquestBuff = PengyouRequests.forwardEventMessage(uin, eventId, content, desc);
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
