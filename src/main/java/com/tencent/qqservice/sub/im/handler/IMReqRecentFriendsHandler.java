/*
 * Requests one page of recent contacts. The start index and page size from the Bundle are encoded
 * with the sender and the message's request id, then sent.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

/**
 * 获取最近联系人
 */
public class IMReqRecentFriendsHandler extends IMSubHandler {

	@Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
		String fromId = msg.uin; // 发送者ID
		Bundle data = msg.extraData;

		// Absent keys read as 0, so a bare request asks from index 0 with a count of 0.
		int beginReq = data.getInt("beginReq");// 起始请求的好友序号
		int reqNum = data.getInt("reqNum");// 每次请求好友的数量

		byte[] data2 = ImPacketBuilder.encodeRecentFriendsV2(fromId, msg.getRequestId(), beginReq, reqNum);
		sendRequest(handler, msg.serviceCmd, fromId, data2, msg.actionListener);
    }

}
