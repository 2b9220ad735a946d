/*
 * Changes whether circle messages are received and pushed. handleRequest encodes the caller's
 * extraData with PengyouRequests.updateGroupPushCloseFlag and sends it. buildResponse reports
 * success when retCode is 0 and otherwise passes the server's code and retStr on. Nothing from the
 * reply is stored and no cache is written.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

//修改接收和推送消息状态
public class UpdateGroupPushCloseFlag extends PengyouSubHandler {
	
	@Override
	public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
		// Only retCode is checked. The flag's new value is not echoed back in extraData.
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
			// Exceptions inside the try, such as a missing retCode, become code 1005.
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}
	
	/**
	 * Attribute-form replies are always reported as failure -100.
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
        byte b[] = PengyouRequests.updateGroupPushCloseFlag(uin, toServiceMsg.extraData);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
	}

}
