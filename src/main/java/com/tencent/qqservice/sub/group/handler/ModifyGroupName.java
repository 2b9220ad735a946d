/*
 * Renames a circle. handleRequest builds the request with PengyouRequests.renameGroup from the
 * caller's extraData and sends it. buildResponse maps the reply's retCode onto success or a
 * business failure with the server's retStr. It keeps no reply data and writes no cache, so
 * repeated renames always reach the server.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

//修改圈子名称
public class ModifyGroupName extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
		// A retCode of 0 is success. Any other value is passed through unchanged with its retStr.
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
			// A missing or unreadable retCode inside the try ends as code 1005.
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}
	
	/**
	 * Attribute-form replies are always failure -100.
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
        byte b[] = PengyouRequests.renameGroup(uin, toServiceMsg.extraData);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
	}

}
