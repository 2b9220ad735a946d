/*
 * Handles a request to delete a circle invite. handleRequest builds the payload with
 * PengyouRequests.deleteGroupInvite and sends it. buildResponse maps retCode 0 to success and
 * anything else to a business failure carrying retCode and retStr, with no data attached.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class DeleteCircleInvite extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildResponse(String servantName, String methodName, UniPacket jper) {
		final FromServiceMsg result = new FromServiceMsg(servantName, methodName);
		
		// These casts sit outside the try and can throw out of the method. A null retCode is
		// caught at intValue and becomes code 1005.
		final Integer retCode = (Integer)jper.get("retCode");
		final String retStr = (String)jper.get("retStr");
		
		try {
			if(retCode.intValue() == 0) {
				result.setMsgSuccess();
			} else {
				result.setBusinessFail(retCode.intValue(), retStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setBusinessFail(1005, "执行异常");
		}
		
		return result;
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String servantName, String methodName, UniAttribute jper) {
		// Attribute replies are not decoded; the result is always failure -100.
		final FromServiceMsg result = new FromServiceMsg(servantName, methodName);
		
		result.setBusinessFail(-100, "服务器返回为空");
		
		return result;
	}

	@Override
	public final void handleRequest(SendHandler sh, ToServiceMsg msg) {
		// uin is used as both the builder argument and the sendRequest method name.
		final String methodName = msg.uin;
		final byte[] data = PengyouRequests.deleteGroupInvite(methodName, msg.extraData);
		
		sendRequest(sh, msg.serviceCmd, methodName, data, msg.actionListener);
	}
}
