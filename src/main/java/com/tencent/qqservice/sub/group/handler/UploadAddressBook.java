/*
 * Uploads the user's address book. handleRequest builds the payload with
 * PengyouRequests.uploadAddrbook from the caller's extraData and sends it. buildResponse maps
 * retCode 0 to success and any other value to a business failure with the server's retStr. No
 * reply data is kept and nothing is cached.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

public class UploadAddressBook extends PengyouSubHandler {
	
	/**
	 * Success depends on retCode alone; no "data" field is read or returned to the caller.
	 */
	@Override
	public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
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
			// A missing retCode throws inside the try and is reported as code 1005.
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}
	
	/**
	 * Attribute-form replies always map to failure -100 ("server returned empty").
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
        byte b[] = PengyouRequests.uploadAddrbook(uin, toServiceMsg.extraData);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
	}

}
