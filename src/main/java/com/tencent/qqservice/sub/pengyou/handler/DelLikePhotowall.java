/*
 * Removes a like from a photo wall entry, named by the owner's "hash" and the entry's "wid"
 * strings from the bundle. handleRequest encodes both with PengyouRequests.deleteLikePhotoWall and
 * sends them with the incoming command and listener. buildAttributeResponse later treats ret 0 as
 * success and any other value as a business failure carrying ret and the server's errorstring,
 * with no extra data attached.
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
 * 删除喜欢的照片
 */
public class DelLikePhotowall extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		String hash = bundle.getString("hash");
		String wid = bundle.getString("wid");
		byte[] uniRquestBuff = PengyouRequests.deleteLikePhotoWall(uin, hash, wid);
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
