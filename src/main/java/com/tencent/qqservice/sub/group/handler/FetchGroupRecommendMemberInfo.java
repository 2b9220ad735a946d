/*
 * Fetches information about recommended circle members. handleRequest encodes the caller's
 * extraData with PengyouRequests.fetchRecommendMemberInfo and sends it under the incoming service
 * command. buildResponse turns the UniPacket reply into a FromServiceMsg and puts the "data" field
 * under "info" on success. Unlike the photo and topic handlers, it never calls cacheResponse, so
 * every result is fetched fresh.
 */
package com.tencent.qqservice.sub.group.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

import java.io.Serializable;

//获取推荐成员信息
public class FetchGroupRecommendMemberInfo extends PengyouSubHandler {

	/**
	 * Success needs retCode 0 and a non-null data; anything else passes the server's code and text
	 * through unchanged.
	 */
	@Override
	public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
		FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
		Integer ret = (Integer)uni.get("retCode");
		String errorMsg = (String)uni.get("retStr");
		Object info = uni.get("data");
		try {
		    if (info == null || ret.intValue() != 0) {
		        fromServiceMsg.setBusinessFail(ret, errorMsg);
		    } else {
		        fromServiceMsg.extraData.putSerializable("info", (Serializable) info);
		        fromServiceMsg.setMsgSuccess();
		    }
		} catch (Exception ex) {
			// Exceptions inside the try, such as unboxing a missing retCode, end as code 1005.
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}
	
	/**
	 * Attribute-form replies always yield failure -100.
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
        byte b[] = PengyouRequests.fetchRecommendMemberInfo(uin, toServiceMsg.extraData);
        sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
    }

}
