/*
 * Handles the add-member request for a group. handleRequest builds a payload with
 * PengyouRequests.inviteGroupMember from the message's extraData and sends it. The reply is turned
 * into a FromServiceMsg by buildResponse or buildAttributeResponse, and a successful reply carries
 * the server's data object under "info".
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

import java.io.Serializable;

public class AddGroupMember extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildResponse(String servantName, String methodName, UniPacket jper) {
		final FromServiceMsg result = new FromServiceMsg(servantName, methodName);
		
		// This method has no try block, so a missing retCode or a data object that is not
		// Serializable throws out of it instead of becoming a failure result.
		final Integer retCode = (Integer)jper.get("retCode");
		final String retStr = (String)jper.get("retStr");
		
		final Object body = jper.get("data");
		// body is tested first, so a reply with retCode 0 but no data still takes the failure
		// branch, with code 0.
		if(body != null && retCode.intValue() == 0) {
			result.extraData.putSerializable("info", (Serializable)body);
			result.setMsgSuccess();
		} else {
			result.setBusinessFail(retCode.intValue(), retStr);
		}

		return result;
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String servantName, String methodName, UniAttribute jper) {
		final FromServiceMsg result = new FromServiceMsg(servantName, methodName);
		
		result.setBusinessFail(-100, "服务器返回为空");
		
		return result;
	}

	@Override
	public final void handleRequest(SendHandler sh, ToServiceMsg msg) {
		// The message's uin goes both into the payload builder and to sendRequest as its method
		// name.
		final String methodName = msg.uin;
		final byte[] data = PengyouRequests.inviteGroupMember(methodName, msg.extraData);
		
		sendRequest(sh, msg.serviceCmd, methodName, data, msg.actionListener);
	}
}
