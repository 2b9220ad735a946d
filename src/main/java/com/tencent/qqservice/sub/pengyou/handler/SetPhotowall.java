/*
 * Sets the photo wall. handleRequest sends the cover, image list string, title and wid taken from
 * Bundle keys para1 to para4. On ret 0, buildAttributeResponse returns the server's wid under
 * "info"; otherwise it returns ret and errorstring as a business failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

/**
 * 设置照片墙
 * 
 */
public class SetPhotowall extends PengyouSubHandler {
	

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceName,String serviceMethodName, UniAttribute res) {
		int retCode = (Integer) res.get("ret");
		FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceName,serviceMethodName);
		if (retCode == 0) {
			// The reply's wid is stored as a string under info. If the reply has no wid, null is
			// stored.
			String wid = (String)res.get("wid");
			Bundle data = fromServiceMsg.extraData;
			data.putString("info", wid);
			fromServiceMsg.setMsgSuccess();
		} else {
			String errMsg = (String) res.get("errorstring");
			fromServiceMsg.setBusinessFail(retCode, errMsg);
		}
		return fromServiceMsg;
	}

	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg sMsg) {
		String serviceName = sMsg.serviceCmd;
		String serviceMethodName = sMsg.uin;
		Bundle data = sMsg.extraData;
		String cover = data.getString("para1");
		String imagesString = data.getString("para2");
		String title = data.getString("para3");
		String wid = data.getString("para4");
		byte[] wup =  PengyouRequests.setPhotoWall(serviceMethodName, cover, imagesString, title, wid);
		sendRequest(handler, serviceName, serviceMethodName, wup, sMsg.actionListener);
	}
	
}
