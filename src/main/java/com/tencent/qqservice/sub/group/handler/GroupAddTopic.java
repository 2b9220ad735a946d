/*
 * Posts a topic or follow-up in a circle. handleRequest builds the payload with
 * PengyouRequests.postGroupTopic and sends it under the incoming command. buildResponse reports
 * success only from retCode. It does not copy reply data and does not cache, so the result is
 * purely success or a business failure.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

//跟帖--发表话题
public class GroupAddTopic extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
		// retCode 0 means success; any other code is returned with retStr as the business failure.
		FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
		Integer ret = (Integer)uni.get("retCode");
		String errorMsg = (String)uni.get("retStr");
		try {
		    if (ret.intValue() == 0) {
		        fromServiceMsg.setMsgSuccess();
		    } else {
		        fromServiceMsg.setBusinessFail(ret, errorMsg);
		    }
		} catch (Exception ex) {
			// If retCode is missing, intValue throws inside the try and the message ends as code
			// 1005.
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}
	
	/**
	 * Every attribute-form reply is reported as failure -100.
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
        byte b[] = PengyouRequests.postGroupTopic(uin, toServiceMsg.extraData);
        sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
    }

}
