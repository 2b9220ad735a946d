/*
 * Fetches UGC information for a circle photo. handleRequest builds the payload with
 * PengyouRequests.fetchPhotoUgcList from the caller's extraData and sends it. buildResponse reads
 * retCode, retStr and data from the UniPacket reply. On success it stores data under "info" and
 * caches the message. This class does not override buildCacheKey, so the cache key comes only from
 * the inherited logic.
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

//获取圈子照片的UGC信息
public class FetchGroupPhotoUGC extends PengyouSubHandler {
	
	/**
	 * A reply counts as success only when data is non-null and retCode is 0; otherwise retCode and
	 * retStr become the business failure.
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
		      //cache
                cacheResponse(fromServiceMsg);
		    }
		} catch (Exception ex) {
			// Only exceptions thrown inside the try are mapped to code 1005 ("execution
			// exception").
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}
	
	/**
	 * Every attribute-form reply is treated as an empty server reply, code -100.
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
        byte b[] = PengyouRequests.fetchPhotoUgcList(uin, toServiceMsg.extraData);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
	}

}
