/*
 * Sends a reply to a twitter comment and turns the server's answer into a FromServiceMsg.
 * handleRequest reads the reply fields from the caller's extraData bundle, encodes them through
 * PengyouRequests.saveTwitterReply and passes the bytes to sendRequest with the incoming command
 * and listener. buildAttributeResponse later reads ret: 0 marks success, and any other value
 * becomes a business failure carrying errorstring.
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
 * 回复评论
 */
public class AddTwitterReplyComment extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		String id = bundle.getString("tid");
		int total = bundle.getInt("cid");
		String content = bundle.getString("reply");
		int privilege = bundle.getInt("from");
		String qq = bundle.getString("cu");
		String hash = bundle.getString("hash");
		// The builder takes qq ahead of privilege and content, so its argument order differs from
		// the order the bundle is read in; an absent int key such as "cid" or "from" reaches it as
		// 0.
		byte[] uniRquestBuff = PengyouRequests.saveTwitterReply(uin, id, total, qq, privilege, content, hash);
		sendRequest(handler, toServiceMsg.serviceCmd, uin, uniRquestBuff, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String command, String uin, UniAttribute u) {
		Integer ret = (Integer) u.get("ret");
		FromServiceMsg msg = new FromServiceMsg(command, uin);
		// the JSON payload is read but not used
		u.get("jsonstring");
		if (ret == 0) {
			msg.setMsgSuccess();
		} else {
			String errorStr = (String) u.get("errorstring");
			msg.setBusinessFail(ret, errorStr);
		}
		return msg;
	}

}
