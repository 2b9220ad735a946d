/*
 * Leaves a circle. handleRequest encodes the caller's extraData with PengyouRequests.quitGroup and
 * sends it under the incoming service command. buildResponse turns retCode into success or a
 * business failure carrying the server's code and text. No payload is copied and no cache entry is
 * written.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

//退出圈子
public class QuitGroup extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
		// Success is decided by retCode 0 alone; the reply's data field is not read.
		FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
		Integer ret = (Integer) uni.get("retCode");
		String errorMsg = (String) uni.get("retStr");
		try {
		    if (ret.intValue() == 0) {
		        fromServiceMsg.setMsgSuccess();
		    } else {
		        fromServiceMsg.setBusinessFail(ret, errorMsg);
		    }
		} catch (Exception ex) {
			// If retCode is absent, unboxing throws inside the try and the result becomes code
			// 1005.
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}

	/**
	 * Attribute-form replies always become failure -100.
	 */
	@Override
	public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute uni) {
		FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
		fromServiceMsg.setBusinessFail(-100, "服务器返回为空" );
		return fromServiceMsg;
	}

	@Override
	public final void handleRequest(SendHandler sendHandler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
        byte b[] = PengyouRequests.quitGroup(uin, toServiceMsg.extraData);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
	}

}
