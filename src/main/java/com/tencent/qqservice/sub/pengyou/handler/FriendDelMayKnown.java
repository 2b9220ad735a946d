/*
 * Asks the server to remove a "may know" friend suggestion. handleRequest hands the caller's whole
 * extraData bundle to PengyouRequests.deleteMayknowFriend, so that builder alone decides which
 * extras it reads, and sends the bytes with the incoming command and listener.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class FriendDelMayKnown extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		byte[] uniRquestBuff = PengyouRequests.deleteMayknowFriend(uin, bundle);
		sendRequest(handler, toServiceMsg.serviceCmd, uin, uniRquestBuff, toServiceMsg.actionListener);
	}

	/**
	 * Both response builders return null, so this handler builds no FromServiceMsg from either a
	 * packet or an attribute reply.
	 */
	@Override
	public final FromServiceMsg buildResponse(String command, String uin, UniPacket packet) {
		return null;
	}
	@Override
	public final FromServiceMsg buildAttributeResponse(String command, String uin, UniAttribute u) {
		return null;
	}
}
