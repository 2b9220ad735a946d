/*
 * Asks the server whether a newer version exists, sending nothing but the uin, and packs any offer
 * into the reply. buildAttributeResponse reads ret: on 0 it may attach an UpdateInfo under "info"
 * before marking success, and on any other value it records ret and errorstring as a business
 * failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.pengyou.logic.UpdateInfo;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

/**
 * 检查有没有可更新版本
 */
public class CheckUpdate extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		byte[] uniRquestBuff = PengyouRequests.checkUpdate(uin);
		sendRequest(handler, toServiceMsg.serviceCmd, uin, uniRquestBuff, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String command, String uin, UniAttribute u) {
		Integer ret = (Integer) u.get("ret");
		FromServiceMsg msg = new FromServiceMsg(command, uin);
		Bundle bundle = msg.extraData;
		if (ret == 0) {
			String downUrl = (String) u.get("upUrl");
			String message = (String) u.get("upMsg");
			// A successful reply without upUrl still succeeds but carries no "info" entry, which
			// is how a caller tells that there is no update; upMsg may be null even when upUrl is
			// set.
			if (null != downUrl) {
				UpdateInfo updateInfo = new UpdateInfo();
				updateInfo.downUrl = downUrl;
				updateInfo.message = message;
				bundle.putSerializable("info", updateInfo);
			}
			msg.setMsgSuccess();
		} else {
			String errorStr = (String) u.get("errorstring");
			msg.setBusinessFail(ret, errorStr);
		}
		return msg;
	}
}
