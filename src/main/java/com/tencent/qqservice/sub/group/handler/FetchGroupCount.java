/*
 * Fetches a group count. handleRequest builds the payload with PengyouRequests.fetchGroupCount and
 * sends it. buildResponse puts the reply's data object under "info" when retCode is 0 and data is
 * present, and otherwise reports a business failure with the server's code and text.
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

public class FetchGroupCount extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildResponse(String servantName, String methodName, UniPacket jper) {
		final FromServiceMsg result = new FromServiceMsg(servantName, methodName);
		
		// The casts sit outside the try, so a wrongly typed field throws out of the method. Null
		// retCode and a non-Serializable body are caught as 1005.
		final Integer retCode = (Integer)jper.get("retCode");
		final String retStr = (String)jper.get("retStr");
		
		final Object body = jper.get("data");
		
		try {
			// retCode 0 with no data falls to the else branch and fails with code 0.
			if(body != null && retCode.intValue() == 0) {
				result.extraData.putSerializable("info", (Serializable)body);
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
		// Any attribute-form reply becomes failure -100.
		final FromServiceMsg result = new FromServiceMsg(servantName, methodName);
		
		result.setBusinessFail(-100, "服务器返回为空");
		
		return result;
	}

	@Override
	public final void handleRequest(SendHandler sh, ToServiceMsg msg) {
		// uin is passed both to the builder and to sendRequest as its method name.
		final String methodName = msg.uin;
		final byte[] data = PengyouRequests.fetchGroupCount(methodName, msg.extraData);
		
		sendRequest(sh, msg.serviceCmd, methodName, data, msg.actionListener);
	}
}
